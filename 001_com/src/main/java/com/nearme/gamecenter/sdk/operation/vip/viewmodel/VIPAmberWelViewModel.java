/*
 * Fetches Amber welfare data for a game package and publishes it through the inherited liveData.
 * loadWelfare takes the game token, falling back to the SDK token, and passes it with the package
 * name to AmberWelfareRepository. A response becomes the new value and an ignored request sets
 * null.
 */
package com.nearme.gamecenter.sdk.operation.vip.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import com.nearme.gamecenter.sdk.framework.architecture.BaseViewModel;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.network.DtoCallback;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.operation.vip.repository.AmberWelfareRepository;
import com.oppo.game.sdk.domain.dto.amber.AmberWelfareResp;

public class VIPAmberWelViewModel extends BaseViewModel<AmberWelfareResp> {

    private AmberWelfareRepository repository = ServiceLocator.get(AmberWelfareRepository.class);

    public void loadWelfare(final Context context, final String gamePkgName) {
        AccountInterface accountService = ServiceLocator.get(AccountInterface.class);

        // No account service means no request and no change to liveData.
        if (accountService == null) {
            return;
        }

        String token = accountService.getGameToken();
        if (TextUtils.isEmpty(token)) {
            token = accountService.getSdkToken();
        }

        // When both tokens are empty the load is skipped, so observers get neither data nor null.
        if (!TextUtils.isEmpty(token)) {
            repository.request(context, token, gamePkgName, new DtoCallback<AmberWelfareResp>() {
                @Override
                public void onDtoResponse(AmberWelfareResp amberWelfareResp) {
                    handleResponse(amberWelfareResp);
                }

                public void handleResponse(AmberWelfareResp resp) {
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
