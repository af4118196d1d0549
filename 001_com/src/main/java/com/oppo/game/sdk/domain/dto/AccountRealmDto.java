/*
 * Has no members at all, so an instance holds no data.
 */
package com.oppo.game.sdk.domain.dto;

public class AccountRealmDto {
}
