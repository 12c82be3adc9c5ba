package com.garrotor.advert;

public interface OnLeaveApplicationListener {

    void onLeaveApplication();
}
