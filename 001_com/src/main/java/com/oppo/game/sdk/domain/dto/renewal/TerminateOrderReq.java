/*
 * Holds a token, an agreement number and a package name as a protostuff message keyed by tags 1 to
 * 3. It has plain accessors and no logic.
 */
package com.oppo.game.sdk.domain.dto.renewal;

import io.protostuff.Tag;

public class TerminateOrderReq{

	@Tag(1)
	private String token;
	
	@Tag(2)
	private String agreementNo;

	@Tag(3)
	private String pkgName;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getAgreementNo() {
		return agreementNo;
	}

	public void setAgreementNo(String agreementNo) {
		this.agreementNo = agreementNo;
	}

	public String getPkgName() {
		return pkgName;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}
}
