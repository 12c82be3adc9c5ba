package com.elnotec.sdk;

/** Hears the iBeacons that the scanner finds. */
public interface IBeaconScanListener {
}
