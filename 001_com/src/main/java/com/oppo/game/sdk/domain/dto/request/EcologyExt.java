/*
 * Pairs a cp account id with a free-form map of string keys to string values as one protostuff
 * message.
 */
package com.oppo.game.sdk.domain.dto.request;

import io.protostuff.Tag;

import java.util.HashMap;
import java.util.Map;

public class EcologyExt {
    @Tag(value = 1)
    private String cpAccountId;
    /**
     * Starts as an empty HashMap, so callers can add entries without a null check, but setExt can
     * still replace it with null.
     */
    @Tag(value = 2)
    private Map<String, String> ext = new HashMap<>();

    public String getCpAccountId() {
        return cpAccountId;
    }

    public void setCpAccountId(String cpAccountId) {
        this.cpAccountId = cpAccountId;
    }

    public Map<String, String> getExt() {
        return ext;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }

	@Override
	public String toString() {
		return "EcologyExt{" +
				"cpAccountId='" + cpAccountId + '\'' +
				", ext=" + ext +
				'}';
	}
}
