/*
 * Carries details about an account sharer as three strings: a phone number, an account name and an
 * account id.
 */
package com.oppo.game.sdk.domain.dto.accountsharing;

import io.protostuff.Tag;

public class AccountSharingPopupDto {
    /**
     * The field name says masked, but this class does no masking; it stores whatever string it is
     * given.
     */
    @Tag(1)
    private String sharerMaskPhone;
    @Tag(2)
    private String sharerAccountName;
    @Tag(3)
    private String sharerAccountId;

    public String getSharerMaskPhone() {
        return sharerMaskPhone;
    }

    public void setSharerMaskPhone(String sharerMaskPhone) {
        this.sharerMaskPhone = sharerMaskPhone;
    }

    public String getSharerAccountName() {
        return sharerAccountName;
    }

    public void setSharerAccountName(String sharerAccountName) {
        this.sharerAccountName = sharerAccountName;
    }

    public String getSharerAccountId() {
        return sharerAccountId;
    }

    public void setSharerAccountId(String sharerAccountId) {
        this.sharerAccountId = sharerAccountId;
    }
}
