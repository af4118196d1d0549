/*
 * Loads two popup lists in parallel, a high-priority one and a regular "combine" one, and
 * publishes them as a SparseArray of CombineDialogModel keyed by display position. Each PopupDto
 * takes its key from DialogQueueManager.getDialogPriority and moves up to the next free key on a
 * collision; rebate, sign-in and voucher popups use the fixed keys 140, 160 and 150. The responded
 * flags and the cached combinedPopups handle either arrival order. The high-priority answer merges
 * any cached regular list and publishes on liveData; the regular answer publishes on
 * dialogModelsLiveData only once high priority has answered. When neither side yields a model,
 * errorLiveData gets a ResultDto such as "204".
 */
package com.nearme.gamecenter.sdk.operation.home.dialog;

import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;

import android.util.SparseArray;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.SdkLogger;
import com.nearme.gamecenter.sdk.framework.architecture.BaseViewModel;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.model.CombineDialogModel;
import com.nearme.gamecenter.sdk.framework.network.DtoCallback;
import com.nearme.gamecenter.sdk.framework.utils.CollectionUtils;
import com.nearme.gamecenter.sdk.operation.home.dialog.repository.DialogListDataSource;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog.DialogQueueManager;
import com.oppo.cdo.common.domain.dto.ResultDto;
import com.oppo.game.sdk.domain.dto.SigninIndexDto;
import com.oppo.game.sdk.domain.dto.popup.ComplexPopupDto;
import com.oppo.game.sdk.domain.dto.popup.HighPriorityPopupDto;
import com.oppo.game.sdk.domain.dto.popup.PopupDto;
import com.oppo.game.sdk.domain.dto.rebate.RebateResp;
import com.oppo.game.sdk.domain.dto.vouchershop.VoucherShopDTO;

import androidx.lifecycle.MutableLiveData;

public class CombineDialogListViewModel extends BaseViewModel<SparseArray<CombineDialogModel>> {
    /**
     * May be null, in which case both requests are sent with an empty token.
     */
    protected final AccountInterface accountInfo = ServiceLocator.get(AccountInterface.class);

    private final String addDialogLabel = "添加Dialog：";
    private final String mergeDialogLabel = "合并Dialog：";

    /**
     * Null until a non-null regular response arrives; it is merged into the high-priority list if
     * that list is answered later.
     */
    private SparseArray<CombineDialogModel> combinedPopups;
    /**
     * If null, neither request is made, neither flag is ever set, and nothing is published.
     */
    private DialogListDataSource repository = ServiceLocator.getService(DialogListDataSource.class);
    /**
     * Set only after onHighPriorityPopup returns, so during that call it still reads false.
     */
    private boolean highPriorityResponded = false;  //高优先级接口请求完成标识
    private boolean combineResponded = false;   //常规弹窗接口请求完成标识
    /**
     * Carries the regular list when it arrives after high priority; liveData carries the
     * high-priority list, merged or used as a fallback.
     */
    private final MutableLiveData<SparseArray<CombineDialogModel>> dialogModelsLiveData = new MutableLiveData<>();
    private final MutableLiveData<ResultDto> errorLiveData = new MutableLiveData<>();

    /**
     * Both requests start back to back and may complete in either order; the responded flags sort
     * out the outcome.
     */
    public void loadDialogs() {
        requestWelfareDialog();
        requestCombinePopup();
    }

    //高优先级弹窗
    private void requestWelfareDialog() {
        SdkLogger.INSTANCE.log("CombineDialogListViewModel", "reqWelfareDialog() executed..");
        String token = "";
        if(accountInfo!=null) {
            token = accountInfo.getGameOrSdkToken();
        }
        if (repository != null) {
            SdkLogger.INSTANCE.log("CombineDialogListViewModel", "requestHighPriorityPopup() executed.. token:" + token);
            repository.requestHighPriorityPopup(token, new DtoCallback() {
                @Override
                public void onDtoResponse(Object obj) {
                    // The response is cast to HighPriorityPopupDto, so any other type would throw
                    // ClassCastException.
                    handleHighPriority((HighPriorityPopupDto) obj);
                }

                public void handleHighPriority(HighPriorityPopupDto popupDto) {
                    SdkLogger.INSTANCE.log("CombineDialogListViewModel", "requestHighPriorityPopup->onDtoResponse() ");
                    if (popupDto != null) {
                        SdkLogger.INSTANCE.log("CombineDialogListViewModel", "reqWelfareDialog onDtoResponse " + popupDto.toString());
                    }
                    onHighPriorityPopup(popupDto);
                    // Set after onHighPriorityPopup so that tryResponse's flag check applies only
                    // to regular responses arriving later.
                    highPriorityResponded = true;
                }

                public void onDtoIgnore(String code, String msg) {
                    SdkLogger.INSTANCE.log("CombineDialogListViewModel", "requestHighPriorityPopup->onDtoIgnore() code:" + code + ",msg:" + msg);
                    // Set before onHighPriorityIgnored, which publishes only when the regular
                    // response has already arrived; otherwise the later regular response publishes
                    // on its own through tryResponse.
                    highPriorityResponded = true;
                    onHighPriorityIgnored(code, msg);
                }
            });
        }
    }

    //高优先级弹窗异常
    private void onHighPriorityIgnored(String code, String msg) {
        // Publishing waits for the regular answer: the cached regular list goes on liveData if it
        // has entries, otherwise the error uses the given code and msg.
        if(combineResponded) {
            if (combinedPopups != null && combinedPopups.size() > 0) {
                liveData.setValue(combinedPopups);
            } else {
                //dialogModels无数据
                errorLiveData.setValue(new ResultDto(code, msg));
            }
        }
    }

    //高优先级弹窗有数据
    private void onHighPriorityPopup(HighPriorityPopupDto popupDto) {
        // A null or empty high-priority list publishes nothing from this path, unless the regular
        // response has already arrived.
        if (popupDto != null && !CollectionUtils.isEmpty(popupDto.getPopupDtoList())) {
            // A fresh array for this response; for example, two items whose priority is both 100
            // end up at keys 100 and 101.
            SparseArray<CombineDialogModel> dialogModels = new SparseArray<>();
            SdkLogger.INSTANCE.log("CombineDialogListViewModel", "getPopupDtoList().size():" + popupDto.getPopupDtoList().size());
            for (PopupDto item : popupDto.getPopupDtoList()) {
                //加到列表, 后面与常规弹窗列表合并
                int showPosition = DialogQueueManager.getDialogPriority(item.getPopupType());
                putPopupModel(dialogModels,showPosition,item);
            }
            // With isHighPriorityRsp true, this publishes regardless of the flags and merges the
            // cached regular list first when one exists.
            tryResponse(dialogModels, true);    //发起弹窗任务
        } else if (combineResponded) {
            // An empty high-priority answer after the regular one falls back to the regular list,
            // or ends in a 204 error when that list is empty too.
            onHighPriorityIgnored("204", "数据为空");
        }
    }

    //常规弹窗
    private void requestCombinePopup() {
        SdkLogger.INSTANCE.log("CombineDialogListViewModel", "reqCombinePopup() executed..");
        String token = "";
        if(accountInfo!=null) {
            token = accountInfo.getGameOrSdkToken();
        }
        if (repository != null) {
            // The screen info from ScreenUtil is sent along with the token.
            repository.requestCombineDialogList(ScreenUtil.getScreenInfo(), token, new DtoCallback() {

                public void onDtoResponse(Object responseBody) {
                    handleCombine((ComplexPopupDto) responseBody);
                }

                public void handleCombine(ComplexPopupDto popupDto) {
                    SdkLogger.INSTANCE.log("CombineDialogListViewModel", "requestCombineDialogList->onDtoResponse()");
                    if (popupDto != null) {
                        SdkLogger.INSTANCE.log("CombineDialogListViewModel", "reqCombinePopup onDtoResponse " + popupDto.toString());
                    }
                    // A null response only logs; onComplexPopup builds and publishes nothing for
                    // it.
                    onComplexPopup(popupDto);
                    combineResponded = true;
                }

                public void onDtoIgnore(String code, String msg) {
                    SdkLogger.INSTANCE.log("CombineDialogListViewModel", "requestCombineDialogList->onDtoIgnore() code:" + code + ",msg:" + msg);
                    // Set before onCombineIgnored so that the high-priority path later sees that
                    // the regular side has answered.
                    combineResponded = true;
                    onCombineIgnored(code, msg);

                }
            });
        }
    }

    //常规弹窗异常
    private void onCombineIgnored(String code, String msg) {
        // Error only when high priority has answered and nothing has been published on liveData or
        // dialogModelsLiveData. If high priority has not answered, the cached regular list, which
        // may be null, goes through tryResponse.
        if (highPriorityResponded && (liveData.getValue()==null || liveData.getValue().size()==0)
                && (dialogModelsLiveData.getValue()==null || dialogModelsLiveData.getValue().size()==0)) {
            //dialogModels无数据
            errorLiveData.setValue(new ResultDto(code, msg));
        } else if (!highPriorityResponded) {
            // Because highPriorityResponded is false here, tryResponse only logs; the
            // high-priority answer decides what is shown.
            tryResponse(combinedPopups, false);
        }
    }

    //常规弹窗有数据
    private void onComplexPopup(ComplexPopupDto popupDto) {
        if (popupDto != null) {
            // Each regular response replaces the previous cache with a new array.
            combinedPopups = new SparseArray<>();
            if (!CollectionUtils.isEmpty(popupDto.getPopupDtoList())) {
                for (PopupDto item : popupDto.getPopupDtoList()) {
                    int showPosition = DialogQueueManager.getDialogPriority(item.getPopupType());
                    putPopupModel(combinedPopups, showPosition, item);
                }
            }

            // Only sub-responses whose code is "200" become models; these put calls come after the
            // PopupDto loop, so they replace any PopupDto that was probed into key 140, 160 or
            // 150.
            if (popupDto.getRebatePopup() != null && "200".equals(popupDto.getRebatePopup().getCode())) {
                CombineDialogModel rebateDialogModel = new CombineDialogModel(140, popupDto.getRebatePopup());
                rebateDialogModel.setClassName(RebateResp.class.getName());
                combinedPopups.put(140, rebateDialogModel);
                GameLogger.logDebug("CombineDialogListViewModel", new Object[]{addDialogLabel + "140"});
            }

            if (popupDto.getSigninIndexPopup() != null && "200".equals(popupDto.getSigninIndexPopup().getCode())) {
                CombineDialogModel signInDialogModel = new CombineDialogModel(160, popupDto.getSigninIndexPopup());
                signInDialogModel.setClassName(SigninIndexDto.class.getName());
                combinedPopups.put(160, signInDialogModel);
                GameLogger.logDebug("CombineDialogListViewModel", new Object[]{addDialogLabel + "160"});
            }

            if (popupDto.getVoucherShopPopup() != null && "200".equals(popupDto.getVoucherShopPopup().getCode())) {
                CombineDialogModel voucherDialogModel = new CombineDialogModel(150, popupDto.getVoucherShopPopup());
                voucherDialogModel.setClassName(VoucherShopDTO.class.getName());
                combinedPopups.put(150, voucherDialogModel);
                GameLogger.logDebug("CombineDialogListViewModel", new Object[]{addDialogLabel + "150"});
            }
            // This only publishes when high priority has already answered; otherwise
            // combinedPopups waits as a cache.
            tryResponse(combinedPopups, false);
        }
    }

    /**
     * Probes upward from showPosition until it finds a free key, one recursive call per occupied
     * key; for example, with 100 and 101 taken, a request for 100 lands at 101+1=102.
     */
    private void putPopupModel(SparseArray dialogModels, int showPosition, PopupDto item) {
        //如果已有此位置的Dialog
        if(dialogModels.indexOfKey(showPosition)>=0) {
            GameLogger.logDebug("CombineDialogListViewModel", new Object[]{"Dialog：" + showPosition + "已存在"});
            //递归
            putPopupModel(dialogModels, showPosition+1, item);
        } else {
            CombineDialogModel popupDialogModel = new CombineDialogModel(showPosition, item);
            popupDialogModel.setClassName(PopupDto.class.getName());
            dialogModels.put(showPosition, popupDialogModel);
            GameLogger.logDebug("CombineDialogListViewModel", new Object[]{addDialogLabel + showPosition});
        }
    }

    /**
     * For a regular list, publishing needs highPriorityResponded; a high-priority list is always
     * published on liveData.
     */
    private void tryResponse(SparseArray<CombineDialogModel> dialogModels, boolean isHighPriorityRsp) {
        SdkLogger.INSTANCE.log("CombineDialogListViewModel", "tryResponse() isHighPriorityRsp:" + isHighPriorityRsp);
        if (highPriorityResponded || isHighPriorityRsp) { //常规弹窗: 高优先级弹窗已响应, 则可响应(适用于常规弹窗后响应的情况)
            // Merging happens only when a regular response has been cached; it changes
            // dialogModels in place.
            if (isHighPriorityRsp && combinedPopups!=null) {
                mergeCachedPopups(dialogModels);
            }
            SdkLogger.INSTANCE.log("CombineDialogListViewModel", "dialogModels:" + dialogModels);

            if(isHighPriorityRsp) { //高优先级弹窗
                liveData.setValue(dialogModels);
            } else {
                //常规弹窗
                if ((dialogModels == null || dialogModels.size() == 0) && (combinedPopups == null || combinedPopups.size() == 0)) {
                    //数据为空, 弹窗异常
                    errorLiveData.setValue(new ResultDto("204", "数据为空"));
                } else {
                    // Reached when either the given list or the cache has entries; the given list
                    // is published even if it is the empty one.
                    dialogModelsLiveData.setValue(dialogModels);//发起弹窗
                }
            }
        } else {
            // The regular list arrived first and stays in combinedPopups until the high-priority
            // answer merges it.
            SdkLogger.INSTANCE.log("CombineDialogListViewModel", "!this.mHighPriorityHasRsp && !isHighPriorityRsp");
        }
    }

    //将缓存的常规弹窗合并到高优先级弹窗列表
    private void mergeCachedPopups(SparseArray<CombineDialogModel> dialogModels) {
        // SparseArray keeps keys in ascending order, so cached models are merged from the lowest
        // key up.
        for(int i=0;i<combinedPopups.size();i++){
            CombineDialogModel cachedModel = combinedPopups.get(combinedPopups.keyAt(i));
            // Cached PopupDto models are probed again from their cached position, so one at 100
            // moves to 101 if the high-priority list already uses 100. Models of any other data
            // type are skipped.
            if(cachedModel.getData() instanceof PopupDto) {
                GameLogger.logDebug("CombineDialogListViewModel", new Object[]{mergeDialogLabel});
                putPopupModel(dialogModels, cachedModel.getPosition(), (PopupDto)cachedModel.getData());
            } else if(cachedModel.getData() instanceof RebateResp) {
                // In the merged list these keep the keys 140, 160 and 150 used in the cache. put
                // replaces any entry there without probing.
                dialogModels.put(140, cachedModel);
                GameLogger.logDebug("CombineDialogListViewModel", new Object[]{mergeDialogLabel + "140"});
            } else if(cachedModel.getData() instanceof SigninIndexDto) {
                dialogModels.put(160, cachedModel);
                GameLogger.logDebug("CombineDialogListViewModel", new Object[]{mergeDialogLabel + "160"});
            } else if(cachedModel.getData() instanceof VoucherShopDTO) {
                dialogModels.put(150, cachedModel);
                GameLogger.logDebug("CombineDialogListViewModel", new Object[]{mergeDialogLabel + "150"});
            }
        }
    }

    public MutableLiveData<SparseArray<CombineDialogModel>> getDialogModels() {
        return dialogModelsLiveData;
    }

    public MutableLiveData<ResultDto> getErrorResult() {
        return errorLiveData;
    }
}
