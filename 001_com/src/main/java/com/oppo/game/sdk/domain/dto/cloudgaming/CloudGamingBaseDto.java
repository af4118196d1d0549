/*
 * Declares an empty class that holds no fields or methods.
 */
package com.oppo.game.sdk.domain.dto.cloudgaming;

public class CloudGamingBaseDto {
}
