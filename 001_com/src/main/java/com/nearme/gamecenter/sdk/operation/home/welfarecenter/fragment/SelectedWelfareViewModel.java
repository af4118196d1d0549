/*
 * Loads the welfare response once, publishes it through LiveData, and derives from it a
 * priority-ordered map of page modules. A successful response also starts auto-task pulling if it
 * is not already timing, and fetches a treasure-box archive, which it then unzips. The map puts
 * the treasure box, the welfare center list and the seckill data under the server-given
 * priorities. The welfare center list is assembled from several optional DTOs, each wrapped in a
 * weight item and sorted before being placed in a `WelfareListResult`.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.fragment;

import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;

import android.text.TextUtils;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.architecture.BaseViewModel;
import com.nearme.gamecenter.sdk.framework.network.DtoResponseCallback;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.update.download.task.DownloadListener;
import com.nearme.gamecenter.sdk.framework.update.download.task.DownloadTask;
import com.nearme.gamecenter.sdk.framework.utils.CollectionUtils;
import com.nearme.gamecenter.sdk.framework.utils.ResourceUtils;
import com.nearme.gamecenter.sdk.base.utils.ThreadPoolManager;
import com.nearme.gamecenter.sdk.framework.utils.ZipUtils;
import com.nearme.gamecenter.sdk.operation.autotask.AutoTaskManager;
import com.nearme.gamecenter.sdk.operation.home.selectedwelfare.repository.WelfareRepository;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.model.WelfareListResult;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.model.WelfareWeightItem;
import com.oppo.cdo.common.domain.dto.ResultDto;
import com.oppo.game.sdk.domain.dto.PayGuideInfoDto;
import com.oppo.game.sdk.domain.dto.SdkPrivilegeDto;
import com.oppo.game.sdk.domain.dto.welfare.CertificationWelfareDto;
import com.oppo.game.sdk.domain.dto.welfare.NewRebateDto;
import com.oppo.game.sdk.domain.dto.welfare.SigninPointWelfareDto;
import com.oppo.game.sdk.domain.dto.welfare.SigninWelfareDto;
import com.oppo.game.sdk.domain.dto.welfare.VipUserWelfareDto;
import com.oppo.game.sdk.domain.dto.welfare.WelfareResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

public class SelectedWelfareViewModel extends BaseViewModel<WelfareResp> {
    /**
     * May be null, in which case the request is made with an empty token.
     */
    protected final AccountInterface account = ServiceLocator.get(AccountInterface.class);

	/**
	 * Fixed locations that `downloadTreasureBox()` checks, so the archive is downloaded and
	 * unzipped at most once while these paths stay valid.
	 */
	public static final String treasureBoxDir = ResourceUtils.getUnzipRootPath() + "/treasure_box";
	public static final String treasureBoxZipPath = ResourceUtils.getDownloadRootPath() + "/treasure_box.zip";

	public void loadWelfare() {
		// A held response blocks new requests. `onDtoIgnore()` stores null, so a failed or ignored
		// request can be retried.
		if (liveData.getValue() != null) {
			return;
		}
		String token = "";
		if (account != null) {
			token = account.getGameOrSdkOrUCToken();
		}
		// A final copy is needed so the anonymous callback can pass the same token to
		// `AutoTaskManager`.
		final String requestToken = token;
		ServiceLocator.get(WelfareRepository.class).requestWelfareResp(token, new DtoResponseCallback() {
			@Override
			public void onDtoResponse(Object dto) {
				handleResp((WelfareResp) dto);
			}

			private void handleResp(WelfareResp welfareResp) {
				// Publishing happens first, so observers of `getWelfareModules()` rebuild the
				// module map before the auto-task and download side work.
				liveData.setValue(welfareResp);
				// The pull is skipped while `AutoTaskManager` reports it is already timing.
				if (!AutoTaskManager.getInstance().isStartTiming()) {
					AutoTaskManager.getInstance().pullAllActivity(requestToken);
				}
				//下载文件需要将其路径解析出来
				if (CollectionUtils.isEmpty(welfareResp.getTreasureBoxDto())) {
					return;
				}
				// Only the picture URL is taken from the treasure-box DTO; `downloadTreasureBox()`
				// decides whether to fetch it.
				String picUrl = welfareResp.getTreasureBoxDto().getPicUrl();
				downloadTreasureBox(picUrl);
			}

			@Override
			public void onDtoIgnore(String tag, String msg) {
				liveData.setValue(null);
			}
		});

	}

	private void downloadTreasureBox(String url) {
		// A URL starting with "http" also covers "https"; anything else, or an empty URL, does
		// nothing.
		if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
			return;
		}
		// An existing unzip directory means the work is done, so no network or unzip call is made.
		if (ResourceUtils.isValidPath(treasureBoxDir)) {
			GameLogger.logInfo("SelectedWelfareViewMode", "已经解压过了", treasureBoxDir);
			return;
		}
		// An archive left from an earlier download is unzipped without fetching it again.
		if (ResourceUtils.isValidPath(treasureBoxZipPath)) {
			GameLogger.logInfo("SelectedWelfareViewMode", "下载完了未解压", treasureBoxZipPath);
			ZipUtils.unzipAsync(treasureBoxZipPath, treasureBoxDir);
		} else {
			GameLogger.logInfo("SelectedWelfareViewMode", "开始下载", treasureBoxZipPath);
			new DownloadTask(url, treasureBoxZipPath, 0, new DownloadListener() {
				@Override
				public void onSuccess(String path) {
					GameLogger.logInfo("SelectedWelfareViewMode", "treasure box animation download success");
					ZipUtils.unzipAsync(path, treasureBoxDir);
				}

				@Override
				public void onFailed(int code) {
					GameLogger.logWarn("SelectedWelfareViewMode", "treasure box animation download failed:", code);
					// Removing the failed archive keeps the check above from treating a partial
					// file as a complete download on the next call.
					ResourceUtils.delete(treasureBoxZipPath);
				}

				@Override
				public void onProgress(long progress) {

				}
			}).start(ThreadPoolManager.getExecutor());
		}
	}

	/**
	 * 获取福利模块
	 */
	public LiveData<TreeMap<Integer, ResultDto>> getWelfareModules() {
		// Each call creates a new mapped LiveData over the same source, applying
		// `buildWelfareMap()` to every published response.
		return Transformations.map(liveData, this::buildWelfareMap);
	}

	/**
	 * 优先级映射表
	 */
	@SuppressWarnings("all")
	private TreeMap buildWelfareMap(WelfareResp welfareResp) {
		// A null response maps to a null map, which the fragment treats as "no modules".
		if (welfareResp == null) {
			return null;
		}
		TreeMap welfareModuleMap = new TreeMap<Integer, ResultDto>();
		//宝箱
		welfareModuleMap.put(welfareResp.getWelfarePriority().getTreasureBox(), welfareResp.getTreasureBoxDto());
		//福利
		welfareModuleMap.put(welfareResp.getWelfarePriority().getWelfareCenter(), buildWelfareModule(welfareResp));
		//秒杀
		welfareModuleMap.put(welfareResp.getWelfarePriority().getSecKillAct(), welfareResp.getSecKillDto());

		return welfareModuleMap;
	}

	/**
	 * 福利中心
	 * 无法预测当前的结果是否为空，如果是空则不进行布局。
	 */

	public WelfareListResult buildWelfareModule(WelfareResp resp) {
		//结果数据
		ArrayList<ResultDto> listResult = new ArrayList<>();
		//福利数据 使用泛型绑定重点优先级
		List<WelfareWeightItem<ResultDto>> weightItems = new ArrayList<WelfareWeightItem<ResultDto>>();

		//签到
		SigninWelfareDto signinDto = resp.getSigninWelfareDto();
		// Each present DTO becomes a weight item with two numbers and the DTO. The order comes
		// from `WelfareWeightItem`'s own comparison in `fillSortedItems()`. For sign-in, the first
		// number is 2, and the second is 0 when the click status is 1, otherwise 10.
		if (!CollectionUtils.isEmpty(signinDto)) {
			weightItems.add(new WelfareWeightItem<ResultDto>(2, signinDto.getClickStatus() == 1 ? 0 : 10, signinDto));
		}
		//充值指引
		PayGuideInfoDto payGuideInfoDto = resp.getPayGuideInfoDto();
		if (!CollectionUtils.isEmpty(payGuideInfoDto)) {
			// Here a received pay guide gets 10 and an unreceived one 0.
			weightItems.add(new WelfareWeightItem<ResultDto>(1, payGuideInfoDto.getIsReceived() ? 10 : 0, payGuideInfoDto));
		}
		//签到积分
		SigninPointWelfareDto pointDto = resp.getSigninPointWelfareDto();
		if (!CollectionUtils.isEmpty(pointDto)) {
			weightItems.add(new WelfareWeightItem<ResultDto>(6, pointDto.getStatus() ? 10 : 0, pointDto));
		}
		//实名认证
		CertificationWelfareDto certifDto = resp.getCertificationWelfareDto();
		if (!CollectionUtils.isEmpty(certifDto)) {
			// A certification click status of 5 gives 0; every other status gives 10.
			weightItems.add(new WelfareWeightItem<ResultDto>(6, certifDto.getClickStatus() == 5 ? 0 : 10, certifDto));
		}

		//vip专享
		List<VipUserWelfareDto> vipUserWelfareDtoList = resp.getVipUserWelfareDtoList();
		if (!CollectionUtils.isEmpty(vipUserWelfareDtoList)) {
			// Every VIP entry is added separately with first number 4, so several VIP items can
			// appear in the list.
			for (int index = 0; index < vipUserWelfareDtoList.size(); index++) {
				int status = getVipStatus(vipUserWelfareDtoList, index);
				weightItems.add(new WelfareWeightItem<ResultDto>(4, status, vipUserWelfareDtoList.get(index)));
			}
		}

		//特权
		SdkPrivilegeDto sdkPrivilegeDto = resp.getSdkPrivilegeDto();
		if (!CollectionUtils.isEmpty(sdkPrivilegeDto)) {
			// The privilege and rebate items use fixed numbers with no status check.
			weightItems.add(new WelfareWeightItem<ResultDto>(5, 0, sdkPrivilegeDto));
		}

		//返利
		NewRebateDto newRebateDto = resp.getNewRebateDto();
		if (!CollectionUtils.isEmpty(resp.getNewRebateDto())) {
			weightItems.add(new WelfareWeightItem<ResultDto>(0, 0, newRebateDto));
		}

		// The list is filled in place; the returned list is the same object, so the return value
		// is not needed here.
		fillSortedItems(listResult, weightItems);
		//创建模块
		return createModuleWithItems(resp, listResult);
	}

	private WelfareListResult createModuleWithItems(WelfareResp resp, List<ResultDto> listResult) {
		WelfareListResult welfareListResult = new WelfareListResult();
		// An empty list yields null rather than an empty result, so the map holds null for the
		// welfare-center module.
		if (CollectionUtils.isEmpty(listResult)) {
			welfareListResult = null;
		} else {
			welfareListResult.setList(listResult);
			// Code and message are copied from the whole response so the module carries the same
			// result status.
			welfareListResult.setCode(resp.getCode());
			welfareListResult.setMsg(resp.getMsg());
		}
		return welfareListResult;
	}

	/**
	 * 获取vip状态
	 */
	private int getVipStatus(List<VipUserWelfareDto> vipUserWelfareDtoList, int index) {
		// Maps click status to a weight: 1 gives 0, 0 gives 1, 2 gives 10, and any other value
		// gives 2. For example, status 3 gives 2, which falls between the 0 and 1 cases and the 10
		// case.
		int clickStatus = vipUserWelfareDtoList.get(index).getClickStatus();
		int status = 2;
		if (clickStatus == 1) {
			status = 0;
		} else if (clickStatus == 0) {
			status = 1;
		} else if (clickStatus == 2) {
			status = 10;
		}
		return status;
	}

	/**
	 * 填充排序后列表
	 */
	private List<ResultDto> fillSortedItems(List<ResultDto> listResult, List<WelfareWeightItem<ResultDto>> weightItems) {
		// Clearing first keeps items from an earlier fill out of the result. Sorting reorders the
		// caller's weight list in place, and only the DTOs are copied out, in sorted order.
		listResult.clear();
		Collections.sort(weightItems);
		for (int i = 0; i < weightItems.size(); i++) {
			listResult.add(weightItems.get(i).getData());
		}
		return listResult;
	}
}
