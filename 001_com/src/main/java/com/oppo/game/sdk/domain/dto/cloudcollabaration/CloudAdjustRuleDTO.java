/*
 * Holds one adjustment strategy made of an id, the hc and ress strings, and fs, a list of
 * AdjustRuleDetailDTO entries. Hand-written getters and setters expose each field, and protostuff
 * serializes them by their tag numbers 1 to 4.
 */
package com.oppo.game.sdk.domain.dto.cloudcollabaration;

import io.protostuff.Tag;

import java.util.List;

public class CloudAdjustRuleDTO {
	/**
     * 策略ID
     */
    @Tag(1)
	private String id;
    /**
     * 命中原则 
     */
    @Tag(2)
	private String hc;
    /**
     * 规则（OR原则）
     */
    @Tag(3)
	private List<AdjustRuleDetailDTO> fs;
    @Tag(4)
    private String ress;

    public String getRess() {
        return ress;
    }

    public void setRess(String ress) {
        this.ress = ress;
    }

    public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getHc() {
		return hc;
	}

	public List<AdjustRuleDetailDTO> getFs() {
		return fs;
	}

	public void setHc(String hc) {
		this.hc = hc;
	}

	public void setFs(List<AdjustRuleDetailDTO> fs) {
		this.fs = fs;
	}

	@Override
	public String toString() {
		// fs is printed through the list's toString, so each nested AdjustRuleDetailDTO shows up
		// through its Lombok-generated toString.
		return "CloudAdjustRuleDTO{" +
				"id='" + id + '\'' +
				", hc='" + hc + '\'' +
				", fs=" + fs +
				", ress='" + ress + '\'' +
				'}';
	}
}
