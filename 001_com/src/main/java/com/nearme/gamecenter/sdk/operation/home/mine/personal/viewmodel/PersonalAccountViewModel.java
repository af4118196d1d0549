/*
 * Builds a PersonalInfo for the account page from two asynchronous account lookups, VIP details
 * and the avatar URL, and publishes it to liveData once both have answered, whether each call
 * succeeded or failed. loadPersonalAccount resets the shared counter and marks the new object as
 * pending under the object's lock. tryResponse, also synchronized, counts the replies and ignores
 * any that belong to an earlier load.
 */
package com.nearme.gamecenter.sdk.operation.home.mine.personal.viewmodel;

import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.belraren.ServiceLocator;

import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.architecture.BaseViewModel;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.nearme.gamecenter.sdk.framework.network.request.impl.CertificationWelfareRequest;
import com.nearme.gamecenter.sdk.operation.home.mine.personal.model.PersonalInfo;
import com.oppo.game.sdk.domain.dto.user.VipDto;
import com.oppo.game.sdk.domain.dto.welfare.CertificationWelfareDto;

public class PersonalAccountViewModel extends BaseViewModel<PersonalInfo> {
    protected final AccountInterface accountAgent = ServiceLocator.get(AccountInterface.class);
    private static final String LOG_TAG = "PersonalAccountViewMode";
    /**
     * Number of replies already received for the pending load; 0 means none yet, and the second
     * reply publishes and resets it.
     */
    private int responseCount = 0;
    /**
     * The object the current load is filling; replies carrying any other object are dropped, and
     * this is cleared to null after publishing.
     */
    private PersonalInfo pendingInfo;

    public PersonalAccountViewModel() {
    }

    public void loadPersonalAccount() {
        GameLogger.logInfo(LOG_TAG, "getPersonalAccountBean");
        final PersonalInfo personalInfo = new PersonalInfo();
        personalInfo.setName(accountAgent.getAccountName());
        // Reset before either request starts, so that replies from an older load no longer match
        // and cannot complete this one.
        synchronized (this) {
            responseCount = 0;
            pendingInfo = personalInfo;
        }

        accountAgent.getVipDto(new ResultCallback<VipDto, String>() {
            @Override
            public void onSuccess(VipDto vipDto) {

                personalInfo.setTag(vipDto.getBackground());
                personalInfo.setBadgeUrl(vipDto.getBadge());
                personalInfo.setType(vipDto.getLevel());
                personalInfo.setJumpUrl(vipDto.getAmberJumpUrl());
                tryResponse(personalInfo);
            }

            @Override
            public void onFailure(String s) {
                // A failure still counts as a reply, so the page is published with whatever the
                // other call filled in.
                tryResponse(personalInfo);
            }
        },false);

        accountAgent.getAvatarUrl(accountAgent.getGameOrSdkOrUCToken(), new ResultCallback<String, String>() {
            @Override
            public void onSuccess(String avatarUrl) {
                personalInfo.setAvatarUrl(avatarUrl);
                tryResponse(personalInfo);
            }

            @Override
            public void onFailure(String s) {
                tryResponse(personalInfo);
            }
        });
    }

    /**
     * Sends the request straight through the shared network manager; the result goes to the
     * caller's callback, not to liveData.
     */
    public void requestCertificationWelfare(String jumpUrl, NetCallback<CertificationWelfareDto> callback) {
        CertificationWelfareRequest request = new CertificationWelfareRequest(jumpUrl);
        GcSdkNetBizManager.getInstance().sendRequest(request,callback);
    }

    //try两个异步返回，都返回才回调
    private synchronized void tryResponse(PersonalInfo personalInfo){
        GameLogger.logInfo(LOG_TAG,"tryResponse:count=",responseCount);
        if (personalInfo != pendingInfo) {
            return;
        }
        // Example: the VIP reply arrives first and raises the count from 0 to 1, then returns; the
        // avatar reply then sees 1, publishes and resets the count to 0.
        if(responseCount<=0){
            responseCount++;
            return;
        }
        liveData.setValue(personalInfo);
        responseCount = 0;
        pendingInfo = null;
    }
}
