/*
 * Declares no fields of its own; it carries only what ResultDto holds.
 */
package com.oppo.game.sdk.domain.dto.signinpoint;

import com.oppo.cdo.common.domain.dto.ResultDto;

public class SignInStatusDto extends ResultDto {
}
