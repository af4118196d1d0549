/*
 * Fetches the Amber activity response for a game package and publishes it through the inherited
 * liveData. loadActivity looks up the account service, prefers the game token and falls back to
 * the SDK token, then hands the request to AmberActivityRepository. A response is set as the new
 * value, while an ignored request sets null, so observers can tell a failed load from a loaded
 * one.
 */
package com.nearme.gamecenter.sdk.operation.vip.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import com.nearme.gamecenter.sdk.framework.architecture.BaseViewModel;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.network.DtoCallback;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.operation.vip.repository.AmberActivityRepository;
import com.oppo.game.sdk.domain.dto.amber.AmberActResp;

import androidx.lifecycle.MutableLiveData;

public class VIPAmberActivityViewModel extends BaseViewModel<AmberActResp> {

    private MutableLiveData<AmberActResp> activityLiveData = new MutableLiveData<>();

    private AmberActivityRepository repository = ServiceLocator.get(AmberActivityRepository.class);

    public void loadActivity(final Context context, final String gamePkgName) {
        AccountInterface accountService = ServiceLocator.get(AccountInterface.class);

        // Without an account service nothing is requested and liveData keeps whatever value it
        // had.
        if (accountService == null) {
            return;
        }

        String token = accountService.getGameToken();
        if (TextUtils.isEmpty(token)) {
            token = accountService.getSdkToken();
        }

        // If both tokens are empty the load is skipped silently, so observers receive neither data
        // nor null.
        if (!TextUtils.isEmpty(token)) {
            repository.request(context, token, gamePkgName, new DtoCallback<AmberActResp>() {
                @Override
                public void onDtoResponse(AmberActResp amberActResp) {
                    handleResponse(amberActResp);
                }

                public void handleResponse(AmberActResp resp) {
                    liveData.setValue(resp);
                }

                @Override
                public void onDtoIgnore(String code, String msg) {
                    liveData.setValue(null);
                }
            });
        }
    }
}
