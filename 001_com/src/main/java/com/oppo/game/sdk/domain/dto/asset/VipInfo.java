/*
 * Declares an empty class with no fields or methods.
 */
package com.oppo.game.sdk.domain.dto.asset;

public class VipInfo {
}
