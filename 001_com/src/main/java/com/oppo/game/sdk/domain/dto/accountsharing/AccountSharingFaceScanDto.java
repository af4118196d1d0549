/*
 * Carries one flag saying whether a face scan succeeded; it is a primitive boolean, so an unset
 * value reads as false.
 */
package com.oppo.game.sdk.domain.dto.accountsharing;

import io.protostuff.Tag;

public class AccountSharingFaceScanDto {
    @Tag(1)
    private boolean faceScanSuccess;

    public boolean isFaceScanSuccess() {
        return faceScanSuccess;
    }

    public void setFaceScanSuccess(boolean faceScanSuccess) {
        this.faceScanSuccess = faceScanSuccess;
    }
}
