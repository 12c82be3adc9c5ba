package com.garrotor.advert.permissions;

import android.Manifest;

public enum PermissionType {
    FINE_LOCATION(Manifest.permission.ACCESS_FINE_LOCATION),
    COARSE_LOCATION(Manifest.permission.ACCESS_COARSE_LOCATION);

    final String permission;

    PermissionType(String permission) {
        this.permission = permission;
    }
}
