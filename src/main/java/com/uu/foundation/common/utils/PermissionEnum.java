/*
 * Maps short names to manifest permission strings; permission() returns the string to request.
 */
package com.uu.foundation.common.utils;

import android.Manifest;

public enum PermissionEnum {
    /**
     * EXTERNAL_STORAGE is the write permission; reads use READ_EXTERNAL_STORAGE.
     */
    EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE),
    READ_EXTERNAL_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE),
    LOCATION(Manifest.permission.ACCESS_FINE_LOCATION),
    LOCATION_COARSE(Manifest.permission.ACCESS_COARSE_LOCATION);

    private final String permission;

    PermissionEnum(String permission) {
        this.permission = permission;
    }

    public String permission() {
        return permission;
    }
}
