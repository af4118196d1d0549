/*
 * Carries device, system, app-version and account-check values as public fields that callers set
 * directly. toString serializes the object with fastjson, so logging it prints the fields as a
 * JSON string.
 */
package com.nearme.gamecenter.sdk.framework.entity;

import com.alibaba.fastjson.JSON;

public class DeviceInfoEntity {
	public String duid;
	public String imei;
	public String brand;
	public String model;
	public String systemID;
	public String systemVersionDisplay;
	public String systemVersionName;
	public String userAppVersion;
	public int androidVersion;
	public String ouid;
	public boolean checkOnePlusAccountEnable;
	public boolean checkOnePlusAccountByAction;
	public boolean checkOnePlusAccountByAppName;


	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}

	
}
