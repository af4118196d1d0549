/*
 * Loads Amber privilege data for a game package and splits it into several LiveData streams.
 * loadPrivilege picks a token the same way as the other VIP view models, game token first and SDK
 * token second, then asks AmberPrivilegeRepository. On a response, the privilege, user and level
 * parts each go to their own LiveData before the whole response goes to the inherited liveData. On
 * an ignored request the server message is shown as a toast and no LiveData changes.
 */
package com.nearme.gamecenter.sdk.operation.vip.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import com.nearme.gamecenter.sdk.framework.architecture.BaseViewModel;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.network.DtoCallback;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil;
import com.nearme.gamecenter.sdk.operation.vip.model.VipInfo;
import com.nearme.gamecenter.sdk.operation.vip.repository.AmberPrivilegeRepository;
import com.oppo.game.sdk.domain.dto.amber.AmberLevelMsg;
import com.oppo.game.sdk.domain.dto.amber.AmberPrivilegeMsg;
import com.oppo.game.sdk.domain.dto.amber.AmberPrivilegeResp;
import com.oppo.game.sdk.domain.dto.amber.AmberUserMsg;

import androidx.lifecycle.MutableLiveData;

/**
 * 特权Model
 */
public class VIPAmberPrivilegeViewModel extends BaseViewModel<AmberPrivilegeResp> {

    private MutableLiveData<AmberUserMsg> userLiveData = new MutableLiveData<>();
    private MutableLiveData<AmberLevelMsg> levelLiveData = new MutableLiveData<>();
    private MutableLiveData<VipInfo> vipLiveData = new MutableLiveData<>();
    private MutableLiveData<AmberPrivilegeMsg> privilegeLiveData = new MutableLiveData<>();

    private AmberPrivilegeRepository repository = ServiceLocator.get(AmberPrivilegeRepository.class);

    public MutableLiveData<AmberPrivilegeMsg> getPrivilegeLiveData() {
        return privilegeLiveData;
    }

    public void loadPrivilege(final Context context, final String gamePkgName) {
        AccountInterface accountService = ServiceLocator.get(AccountInterface.class);
        if (accountService == null) {
            return;
        }
        String token = accountService.getGameToken();
        if (TextUtils.isEmpty(token)) {
            token = accountService.getSdkToken();
        }
        // With no usable token no request is made and none of the LiveData streams is touched.
        if (!TextUtils.isEmpty(token)) {
            repository.request(context, token, gamePkgName, new DtoCallback<AmberPrivilegeResp>() {
                @Override
                public void onDtoResponse(AmberPrivilegeResp amberPrivilegeResp) {
                    handleResponse(amberPrivilegeResp);
                }

                // The parts are set before the whole response, so an observer of liveData that
                // reads privilegeLiveData, userLiveData or levelLiveData already gets the new
                // values.
                public void handleResponse(AmberPrivilegeResp resp) {
                    privilegeLiveData.setValue(resp.getAmberPrivilegeMsg());
                    userLiveData.setValue(resp.getAmberUserMsg());
                    levelLiveData.setValue(resp.getAmberLevelMsg());
                    liveData.setValue(resp);
                }

                @Override
                public void onDtoIgnore(String code, String msg) {
                    // Only msg is shown; code is ignored, and observers get no value, unlike the
                    // other VIP view models, which set null here.
                    ToastUtil.showToast(context, msg);
                }
            });
        }

    }
}
