package com.elnotec.system.classes;

/** Told whether an alias call succeeded. */
public interface ELNOTECStatusCallback {
    void onSuccess();

    void onFailure(String message);
}
