/*
 * Drives a welfare center screen. requestWelfare stores the WelfareResp in the inherited liveData,
 * and handleWelfareResp, given a response, fans its sections out into per-section LiveData fields
 * and builds a combined sorted list in welfareListData. The receive and sign methods each call
 * WelfareDataSource with the current token. On success they patch the matching cached items in
 * place, re-post them and publish the server result in their own LiveData, while failures go to
 * the shared errorData. The patch helpers read welfareListData, so handleWelfareResp must have
 * produced a list before those callbacks run.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.viewmodel;

import com.nearme.gamecenter.sdk.framework.architecture.BaseViewModel;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.network.DtoResponseCallback;
import com.nearme.gamecenter.sdk.framework.network.DtoResponseListener;
import com.nearme.gamecenter.sdk.framework.utils.CollectionUtils;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.model.WelfareSortItem;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.model.WelfareListResult;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.repository.WelfareDataSource;
import com.oppo.cdo.common.domain.dto.ResultDto;
import com.oppo.game.sdk.domain.dto.PayGuideInfoDto;
import com.oppo.game.sdk.domain.dto.PayGuideResultDto;
import com.oppo.game.sdk.domain.dto.SdkPrivilegeDto;
import com.oppo.game.sdk.domain.dto.SigninLotteryDto;
import com.oppo.game.sdk.domain.dto.signinpoint.SignInPointDto;
import com.oppo.game.sdk.domain.dto.treasurebox.TreasureBoxResp;
import com.oppo.game.sdk.domain.dto.welfare.CertWelfareObtainRsp;
import com.oppo.game.sdk.domain.dto.welfare.CertificationWelfareDto;
import com.oppo.game.sdk.domain.dto.welfare.NewRebateDto;
import com.oppo.game.sdk.domain.dto.welfare.SigninPointWelfareDto;
import com.oppo.game.sdk.domain.dto.welfare.SigninWelfareDto;
import com.oppo.game.sdk.domain.dto.welfare.VipUserWelfareDto;
import com.oppo.game.sdk.domain.dto.welfare.VipUserWelfareRes;
import com.oppo.game.sdk.domain.dto.welfare.WelfareResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class WelfareCenterViewModel extends BaseViewModel<WelfareResp> {
    private final WelfareDataSource welfareRepository;
    private final MutableLiveData<VipUserWelfareRes> vipWelfareData;
    private final MutableLiveData<SignInPointDto> signInPointData;
    private final MutableLiveData<SigninLotteryDto> signinLotteryData;
    private final MutableLiveData<PayGuideResultDto> payGuideResultData;
    private final MutableLiveData<PayGuideInfoDto> payGuideInfoData;
    private final MutableLiveData<List<VipUserWelfareDto>> vipWelfareList;
    private final MutableLiveData<NewRebateDto> newRebateData;
    private final MutableLiveData<SigninWelfareDto> signinWelfareData;
    private final MutableLiveData<SigninPointWelfareDto> signinPointWelfareData;
    private final MutableLiveData<WelfareListResult> welfareListData;
    /**
     * Shared by every request's failure path and by non-200 certification results, so the value
     * alone does not say which request failed.
     */
    private final MutableLiveData<ResultDto> errorData;
    private final MutableLiveData<TreasureBoxResp> treasureBoxData;
    private final MutableLiveData<CertWelfareObtainRsp> certWelfareData;

    public WelfareCenterViewModel() {
        welfareRepository = ServiceLocator.getService(WelfareDataSource.class);
        vipWelfareData = new MutableLiveData<>();
        signInPointData = new MutableLiveData<>();
        signinLotteryData = new MutableLiveData<>();
        payGuideResultData = new MutableLiveData<>();
        payGuideInfoData = new MutableLiveData<>();
        vipWelfareList = new MutableLiveData<>();
        newRebateData = new MutableLiveData<>();
        signinWelfareData = new MutableLiveData<>();
        signinPointWelfareData = new MutableLiveData<>();
        welfareListData = new MutableLiveData<>();
        errorData = new MutableLiveData<>();
        treasureBoxData = new MutableLiveData<>();
        certWelfareData = new MutableLiveData<>();
    }

    public void requestWelfare() {
        // Only the success value is handled here: the method reference writes the response
        // straight into liveData.
        welfareRepository.requestWelfareResp(WelfareDataSource.getGameOrSdkOrUCToken(), (DtoResponseCallback<WelfareResp>) liveData::setValue);
    }

    /**
     * Each section is published only when CollectionUtils reports it non-empty, so an absent
     * section keeps its previous LiveData value rather than being cleared. The certification and
     * privilege sections reach observers only through the combined list. That list is rebuilt and
     * set on every call, and becomes null when no section yields an item.
     */
    public void handleWelfareResp(WelfareResp welfareResp) {
        if (!CollectionUtils.isEmpty(welfareResp.getPayGuideInfoDto())) {
            payGuideInfoData.setValue(welfareResp.getPayGuideInfoDto());
        }
        if (!CollectionUtils.isEmpty(welfareResp.getNewRebateDto())) {
            newRebateData.setValue(welfareResp.getNewRebateDto());
        }
        if (!CollectionUtils.isEmpty(welfareResp.getSigninPointWelfareDto())) {
            signinPointWelfareData.setValue(welfareResp.getSigninPointWelfareDto());
        }
        if (!CollectionUtils.isEmpty(welfareResp.getSigninWelfareDto())) {
            signinWelfareData.setValue(welfareResp.getSigninWelfareDto());
        }
        if (!CollectionUtils.isEmpty(welfareResp.getVipUserWelfareDtoList())) {
            vipWelfareList.setValue(welfareResp.getVipUserWelfareDtoList());
        }
        if(!CollectionUtils.isEmpty(welfareResp.getTreasureBoxDto())){
            treasureBoxData.setValue(welfareResp.getTreasureBoxDto());
        }
        setWelfareList(buildWelfareList(welfareResp));
    }


    /**
     * On success, the matching VIP item in the combined list is marked with clickStatus 2 before
     * vipWelfareData is set, so list observers see the change first.
     */
    public void receiveVipWelfare(final int welfareId, int gradeId, int infoId) {
        welfareRepository.doReceiveVipWelfare(WelfareDataSource.getGameOrSdkOrUCToken(), welfareId, gradeId, infoId, new DtoResponseListener() {
            @Override
            public void onDtoResponse(Object object) {
                onVipWelfareResp((VipUserWelfareRes) object);
            }

            public void onVipWelfareResp(VipUserWelfareRes res) {
                markVipWelfareClicked(welfareId);
                vipWelfareData.setValue(res);
            }

            @Override
            public void onDtoIgnore(String code, String msg) {
                errorData.setValue(new ResultDto(code, msg));
            }
        });
    }

    public void receiveBigCustomersWelfare(final String welfareId) {
        // The string id is parsed with Integer.valueOf for the request, so a non-numeric id throws
        // NumberFormatException before any request is sent. The original string is kept for
        // matching in markCertWelfareClicked.
        welfareRepository.doReceiveBigCustomersWelfare(WelfareDataSource.getGameOrSdkOrUCToken(), Integer.valueOf(welfareId), new DtoResponseListener() {
            @Override
            public void onDtoResponse(Object object) {
                onCertWelfareResp((CertWelfareObtainRsp) object);
            }

            public void onCertWelfareResp(CertWelfareObtainRsp res) {
                // A delivered response still carries its own code. Only "200" marks the item and
                // publishes the result, any other code goes to errorData, and a null response is
                // dropped.
                if(res != null && "200".equals(res.getCode())){
                    markCertWelfareClicked(welfareId);
                    certWelfareData.setValue(res);
                }else if(res != null){
                    errorData.setValue(new ResultDto(res.getCode(), res.getMsg()));
                }
            }

            @Override
            public void onDtoIgnore(String code, String msg) {
                errorData.setValue(new ResultDto(code, msg));
            }
        });
    }

    public void receiveSignInPoint() {
        // Without login a toast is shown and no request is sent, so neither signInPointData nor
        // errorData changes.
        if (!WelfareDataSource.isLogin()) {
            ToastUtil.showToast(SdkUtil.getApplicationContext(),
                    SdkUtil.getApplicationContext().getString(R.string.gcsdk_operation_please_login));
            return;
        }
        welfareRepository.doReceivePoint(WelfareDataSource.getGameOrSdkOrUCToken(), new DtoResponseListener() {
            @Override
            public void onDtoResponse(Object object) {
                onSignInPointResp((SignInPointDto) object);
            }

            public void onSignInPointResp(SignInPointDto res) {
                // updateSignInPoint runs first, so the section and list observers are updated
                // before signInPointData observers fire.
                updateSignInPoint(res);
                signInPointData.setValue(res);
            }

            @Override
            public void onDtoIgnore(String code, String msg) {
                errorData.setValue(new ResultDto(code, msg));
            }
        });
    }

    public void signDaily(int infoId) {
        welfareRepository.doSignDaily(WelfareDataSource.getGameOrSdkOrUCToken(), infoId, new DtoResponseListener() {
            @Override
            public void onDtoResponse(Object object) {
                onSigninLotteryResp((SigninLotteryDto) object);
            }

            public void onSigninLotteryResp(SigninLotteryDto res) {
                // The list edit comes before signinLotteryData is set, so the sign-in item already
                // shows its new status when lottery observers run.
                updateSigninLottery(res);
                signinLotteryData.setValue(res);
            }

            @Override
            public void onDtoIgnore(String code, String msg) {
                errorData.setValue(new ResultDto(code, msg));
            }
        });
    }

    public void receiveLimitedTime(int infoId) {
        welfareRepository.doReceiveLimitedTime(WelfareDataSource.getGameOrSdkOrUCToken(), infoId, new DtoResponseListener() {
            @Override
            public void onDtoResponse(Object object) {
                onPayGuideResp((PayGuideResultDto) object);
            }

            public void onPayGuideResp(PayGuideResultDto res) {
                // Patches the pay-guide section and the combined list before publishing the
                // receive result.
                updatePayGuideReceived(res);
                payGuideResultData.setValue(res);
            }

            @Override
            public void onDtoIgnore(String code, String msg) {
                errorData.setValue(new ResultDto(code, msg));
            }
        });
    }

    public LiveData<VipUserWelfareRes> getVipWelfareData() {
        return vipWelfareData;
    }

    public LiveData<CertWelfareObtainRsp> getCertWelfareData(){
        return certWelfareData;
    }

    public LiveData<SignInPointDto> getSignInPointData() {
        return signInPointData;
    }

    public MutableLiveData<SigninPointWelfareDto> getSigninPointWelfareData(){
        return signinPointWelfareData;
    }

    public LiveData<SigninLotteryDto> getSigninLotteryData() {
        return signinLotteryData;
    }

    public MutableLiveData<PayGuideResultDto> getPayGuideResultData() {
        return payGuideResultData;
    }

    public MutableLiveData<PayGuideInfoDto> getPayGuideInfoData() {
        return payGuideInfoData;
    }

    public void setWelfareList(WelfareListResult list) {
        welfareListData.setValue(list);
    }

    public MutableLiveData<WelfareListResult> getWelfareList() {
        return welfareListData;
    }

    public MutableLiveData<ResultDto> getErrorData() {
        return errorData;
    }

    /**
     * Sets clickStatus 0 on the first SigninWelfareDto in the combined list and re-posts the same
     * WelfareListResult so observers see the in-place edit. The lottery response itself is not
     * read. welfareListData must hold a result, and a null inner list returns without posting.
     */
    private void updateSigninLottery(SigninLotteryDto signinLotteryDto) {
        WelfareListResult welfareList = welfareListData.getValue();
        List<ResultDto> localWelfareList = welfareList.getList();
        if (localWelfareList == null) {
            return;
        }
        for (int i = 0; i < localWelfareList.size(); i++) {
            ResultDto welfareItem = localWelfareList.get(i);
            if (welfareItem instanceof SigninWelfareDto) {
                ((SigninWelfareDto) welfareItem).setClickStatus(0);
                break;
            }
        }
        welfareListData.setValue(welfareList);
    }


    /**
     * Marks the pay guide as received in two places: the payGuideInfoData value and the first
     * PayGuideInfoDto in the combined list, re-posting both. Both values must already be set,
     * which handleWelfareResp does when the response has a pay-guide section.
     */
    private void updatePayGuideReceived(PayGuideResultDto payGuideResultDto) {
        PayGuideInfoDto payGuideInfoDto = payGuideInfoData.getValue();
        payGuideInfoDto.setIsReceived(true);
        payGuideInfoData.setValue(payGuideInfoDto);

        WelfareListResult welfareList = welfareListData.getValue();
        List<ResultDto> localWelfareList = welfareList.getList();
        for (int i = 0; i < localWelfareList.size(); i++) {
            ResultDto welfareItem = localWelfareList.get(i);
            if (welfareItem instanceof PayGuideInfoDto) {
                ((PayGuideInfoDto) welfareItem).setIsReceived(true);
                break;
            }
        }
        welfareListData.setValue(welfareList);
    }

    /**
     * Copies sign days and added points from the response into the cached SigninPointWelfareDto
     * and sets its status to true. It then does the same for every SigninPointWelfareDto in the
     * combined list. It returns early only when no sign-in point section is cached. The list is
     * not re-sorted, so the item keeps its position until buildWelfareList runs again.
     */
    private void updateSignInPoint(SignInPointDto signInPointDto) {
        SigninPointWelfareDto signinPointWelfareDto = signinPointWelfareData.getValue();
        if(signinPointWelfareDto == null){
            return;
        }
        signinPointWelfareDto.setSignDays(signInPointDto.getSignInDays());
        signinPointWelfareDto.setAddPoints(signInPointDto.getAddPoints());
        signinPointWelfareDto.setStatus(true);
        signinPointWelfareData.setValue(signinPointWelfareDto);
        WelfareListResult welfareList = welfareListData.getValue();
        List<ResultDto> localWelfareList = welfareList.getList();
        for (int i = 0; i < localWelfareList.size(); i++) {
            ResultDto dto = localWelfareList.get(i);
            if (dto instanceof SigninPointWelfareDto) {
                SigninPointWelfareDto tmp = (SigninPointWelfareDto) dto;
                tmp.setSignDays(signInPointDto.getSignInDays());
                tmp.setAddPoints(signInPointDto.getAddPoints());
                tmp.setStatus(true);
            }
        }
        welfareListData.setValue(welfareList);
    }


    /**
     * Sets clickStatus 2 on the first CertificationWelfareDto whose welfareId equals the given
     * string. If no combined result is cached, getList throws inside the try and the error is
     * logged, and the method then posts and returns null. The result is re-posted even when
     * nothing matched.
     */
    public WelfareListResult markCertWelfareClicked(String welfareId){
        WelfareListResult welfareList = welfareListData.getValue();
        List<ResultDto> localWelfareList = null;
        try {
            localWelfareList = welfareList.getList();
        } catch (Exception e) {
            GameLogger.logError("WelfareCenterViewModel", e);
        }
        if (localWelfareList != null) {
            for (int i = 0; i < localWelfareList.size(); i++) {
                ResultDto welfareItem = localWelfareList.get(i);
                if (welfareItem instanceof CertificationWelfareDto) {
                    if (((CertificationWelfareDto) welfareItem).getWelfareId().equals(welfareId)) {
                        ((CertificationWelfareDto) welfareItem).setClickStatus(2);
                        break;
                    }
                }
            }
        }
        welfareListData.setValue(welfareList);
        return welfareList;
    }

    /**
     * Same flow as markCertWelfareClicked, but for VipUserWelfareDto items, matching the int id
     * with ==.
     */
    private WelfareListResult markVipWelfareClicked(int welfareId) {
        WelfareListResult welfareList = welfareListData.getValue();
        List<ResultDto> localWelfareList = null;
        try {
            localWelfareList = welfareList.getList();
        } catch (Exception e) {
            GameLogger.logError("WelfareCenterViewModel", e);
        }
        if (localWelfareList != null) {
            for (int i = 0; i < localWelfareList.size(); i++) {
                ResultDto welfareItem = localWelfareList.get(i);
                if (welfareItem instanceof VipUserWelfareDto) {
                    if (((VipUserWelfareDto) welfareItem).getWelfareId() == welfareId) {
                        ((VipUserWelfareDto) welfareItem).setClickStatus(2);
                        break;
                    }
                }
            }
        }
        welfareListData.setValue(welfareList);
        return welfareList;
    }

    /**
     * Resets the result fields and errorData to null, leaving the section data and combined list
     * as they are. Observers of these fields receive the null and must skip it.
     */
    public void clearWelfareData(){
        signinLotteryData.setValue(null);
        vipWelfareData.setValue(null);
        signInPointData.setValue(null);
        payGuideResultData.setValue(null);
        errorData.setValue(null);
        certWelfareData.setValue(null);
    }

    /**
     * Wraps each present section in a WelfareSortItem holding a type number, a score and the DTO.
     * sortWelfareList then orders them using WelfareSortItem's own comparison. Returns null when
     * no section is present; otherwise the result carries the response's code and message.
     */
    public WelfareListResult buildWelfareList(WelfareResp welfareResp) {
        ArrayList<ResultDto> scoreSortedList = new ArrayList<>();
        List<WelfareSortItem<ResultDto>> rawDataList = new ArrayList<>();
        SigninWelfareDto signinWelfareDto = welfareResp.getSigninWelfareDto();
        if (!CollectionUtils.isEmpty((signinWelfareDto))) {
            // Sign-in scores 0 when clickStatus is 1 and 10 otherwise. The pay-guide and
            // sign-in-point sections score 10 once received or signed and 0 before.
            int score = signinWelfareDto.getClickStatus().intValue() == 1 ? 0 : 10;
            rawDataList.add(new WelfareSortItem(2, score, signinWelfareDto));
        }
        PayGuideInfoDto payGuideInfoDto = welfareResp.getPayGuideInfoDto();
        if (!CollectionUtils.isEmpty((payGuideInfoDto))) {
            int score = payGuideInfoDto.getIsReceived() ? 10 : 0;
            rawDataList.add(new WelfareSortItem(1, score, payGuideInfoDto));
        }
        SigninPointWelfareDto signinPointWelfareDto = welfareResp.getSigninPointWelfareDto();
        if (!CollectionUtils.isEmpty((signinPointWelfareDto))) {
            int score = signinPointWelfareDto.getStatus() ? 10 : 0;
            rawDataList.add(new WelfareSortItem(6, score, signinPointWelfareDto));
        }
        CertificationWelfareDto certWelfareDto = welfareResp.getCertificationWelfareDto();
        if(!CollectionUtils.isEmpty(certWelfareDto)){
            // Certification scores 0 only when clickStatus is 5. It shares type 6 with the sign-in
            // point section, so the score and the comparison decide their relative order.
            int score = certWelfareDto.getClickStatus().intValue() == 5 ? 0 : 10;
            rawDataList.add(new WelfareSortItem(6, score, certWelfareDto));
        }
        //VIP用户福利
        List<VipUserWelfareDto> vipDtoList = welfareResp.getVipUserWelfareDtoList();
        if (!CollectionUtils.isEmpty((vipDtoList))) {
            for (int i = 0; i < vipDtoList.size(); i++) {
                int status = vipDtoList.get(i).getClickStatus();
                // VIP score by clickStatus: 1 gives 0, 0 gives 1, 2 gives 10, and any other value
                // gives 2. Example: statuses [2, 1, 3] give scores [10, 0, 2], with one item added
                // per DTO.
                int score = status == 1? 0 : status == 0 ? 1 : status == 2 ? 10 : 2;
                rawDataList.add(new WelfareSortItem(4, score, vipDtoList.get(i)));
            }
        }
        SdkPrivilegeDto sdkPrivilegeDto = welfareResp.getSdkPrivilegeDto();
        if (!CollectionUtils.isEmpty((sdkPrivilegeDto))) {
            // Privilege (type 5) and new rebate (type 0) always score 0, so user state never
            // changes their score.
            rawDataList.add(new WelfareSortItem(5, 0, sdkPrivilegeDto));
        }
        NewRebateDto newRebate = welfareResp.getNewRebateDto();
        if (!CollectionUtils.isEmpty(welfareResp.getNewRebateDto())) {
            rawDataList.add(new WelfareSortItem(0, 0,
                    newRebate));
        }
        sortWelfareList(scoreSortedList, rawDataList);
        WelfareListResult welfareListResult = new WelfareListResult();
        // The sorted list is empty only when no section was added, because sortWelfareList copies
        // every raw item.
        if (CollectionUtils.isEmpty(scoreSortedList)) {
            welfareListResult = null;
        } else {
            welfareListResult.setList(scoreSortedList);
            welfareListResult.setCode(welfareResp.getCode());
            welfareListResult.setMsg(welfareResp.getMsg());
        }
        return welfareListResult;
    }

    /**
     * Clears the target list, then sorts rawDataList in place with Collections.sort, which is
     * stable, so items that compare equal keep their insertion order. It then copies out the
     * wrapped DTOs. The returned list is the same object that was passed in.
     */
    private List<ResultDto> sortWelfareList(List<ResultDto> localWelfareList, List<WelfareSortItem<ResultDto>> rawDataList) {
        localWelfareList.clear();
        Collections.sort(rawDataList);
        for (int i=0; i<rawDataList.size(); i++) {
            localWelfareList.add(rawDataList.get(i).getData());
        }
        return localWelfareList;
    }

}
