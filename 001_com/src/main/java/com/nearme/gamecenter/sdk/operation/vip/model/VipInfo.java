package com.nearme.gamecenter.sdk.operation.vip.model;

/**
 * The user's VIP state as the privilege page holds it.
 */
public class VipInfo {
}
