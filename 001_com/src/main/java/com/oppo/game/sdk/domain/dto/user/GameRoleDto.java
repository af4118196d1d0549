/*
 * Has no fields or methods; an instance holds no data.
 */
package com.oppo.game.sdk.domain.dto.user;

public class GameRoleDto {
}
