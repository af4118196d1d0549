/*
 * Declares no fields or methods, so it carries no data.
 */
package com.oppo.game.sdk.domain.dto.welfare;

public class RebateDto {
}
