/*
 * Adds nothing to ResultDto; its constructor only calls ResultDto's no-argument constructor.
 */
package com.oppo.game.sdk.domain.dto.welfare;

import com.oppo.cdo.common.domain.dto.ResultDto;

public class ResultRefundDto extends ResultDto {

	public ResultRefundDto() {
        super();
    }

}
