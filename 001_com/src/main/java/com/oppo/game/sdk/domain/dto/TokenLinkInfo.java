/*
 * Wraps one token link string with a getter, setter and toString; it has no protostuff tags.
 */
package com.oppo.game.sdk.domain.dto;

public class TokenLinkInfo {

    private String tokenLink;

    public String getTokenLink() {
        return tokenLink;
    }

    public void setTokenLink(String tokenLink) {
        this.tokenLink = tokenLink;
    }

    @Override
    public String toString() {
        return "TokenLinkInfo{" +
                "tokenLink='" + tokenLink + '\'' +
                '}';
    }
}
