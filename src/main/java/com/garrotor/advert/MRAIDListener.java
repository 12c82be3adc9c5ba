package com.garrotor.advert;

public interface MRAIDListener {

    void onStateChange(MRAIDState mraidState);

    void onClose(MRAIDState mraidState);
}
