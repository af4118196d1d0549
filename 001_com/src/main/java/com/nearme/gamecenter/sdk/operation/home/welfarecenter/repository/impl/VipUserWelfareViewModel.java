/*
 * Publishes the one VIP welfare entry whose identifier matches a given action id.
 * postMatchingWelfare walks the result list in order and skips entries that are not
 * VipUserWelfareDto. It sets the first match on liveData; with no match, liveData keeps its old
 * value.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.repository.impl;

import android.text.TextUtils;

import com.nearme.gamecenter.sdk.framework.architecture.BaseViewModel;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.model.WelfareListResult;
import com.oppo.cdo.common.domain.dto.ResultDto;
import com.oppo.game.sdk.domain.dto.welfare.VipUserWelfareDto;

import java.util.List;

public class VipUserWelfareViewModel extends BaseViewModel<VipUserWelfareDto> {

	public void postMatchingWelfare(WelfareListResult data, String welfareActionId) {
		List<ResultDto> list = data.getList();
		for (int i = 0; i < list.size(); i++) {
			ResultDto resultDto = list.get(i);
			if (resultDto instanceof VipUserWelfareDto) {
				VipUserWelfareDto dto = (VipUserWelfareDto) resultDto;
				// An empty id falls back to the numeric welfare id as text, e.g. id "" with
				// welfareId 12 compares as "12".
				String id = TextUtils.isEmpty(dto.getId()) ? String.valueOf(dto.getWelfareId()) : dto.getId();
				if (id.equals(welfareActionId)) {
					liveData.setValue(dto);
					break;
				}
			}
		}
	}

}
