/*
 * An empty class; it declares no state or behaviour.
 */
package com.oppo.game.sdk.domain.dto.voucher;

public class SdkVouScopeAppInfo {
}
