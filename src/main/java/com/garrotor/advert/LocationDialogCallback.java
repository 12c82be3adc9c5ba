package com.garrotor.advert;

public interface LocationDialogCallback {

    void locationDialogResult(LocationDialogHandler.LocationDialogResult result);
}
