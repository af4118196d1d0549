/*
 * Route interceptor that, before a dialog route continues, asks the server for high-priority
 * popups and puts the first usable result into the route request as JSON. intercept builds a queue
 * of popup types from the request's dialog_type extra, and requestPopups fetches popups for the
 * head of that queue. A response goes to handlePopups, which lets the chain proceed, while an
 * ignored response goes to advance, which drops the head and tries the next type. Progress of the
 * VIP level-up flow is written to the current game config as numbered steps.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog;

import com.heytap.cdo.component.core.RouteChain;
import com.heytap.cdo.component.core.RouteInterceptor;
import com.heytap.cdo.component.core.RouteRequest;
import com.nearme.gamecenter.sdk.base.json.JsonUtil;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.config.GameConfigUtils;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.network.DtoCallback;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.operation.home.HomeActivity;
import com.nearme.gamecenter.sdk.operation.home.dialog.repository.DialogListDataSource;
import com.nearme.gamecenter.sdk.operation.home.dialog.request.HighPriorityPopupRequest;
import com.nearme.gamecenter.sdk.operation.home.popup.PopupType;
import com.oppo.game.sdk.domain.dto.popup.HighPriorityPopupDto;

import java.util.ArrayList;
import java.util.List;

public class DialogListUriInterceptor implements RouteInterceptor {

    private final String TAG = "GCDialogListUriInterceptor";

    private AccountInterface accountInterface = ServiceLocator.getService(AccountInterface.class);

    private int dialogType;

    private DialogListDataSource dataSource = ServiceLocator.getService(DialogListDataSource.class);

    /**
     * Popup types still to try, head first. It is rebuilt on every intercept and consumed by
     * advance; because it is an instance field, the callback of the request in flight reads
     * whatever it holds when it arrives.
     */
    private List<Integer> typeQueue;

    @Override
    public void intercept(RouteRequest request, RouteChain chain) {
        // A missing extra gives 0, which is queued as a single type. Any negative value queues
        // birthday then level-up instead, so -1 tries TPYE_BIRTHDAY first and reaches TPYE_UP_LV
        // only if the birthday request is ignored.
        dialogType = request.getIntExtra("com.nearme.gamecenter.sdk.operation.dialog_type", 0);
        typeQueue = new ArrayList<>();
        if (dialogType < 0) {
            typeQueue.add(PopupType.TPYE_BIRTHDAY);
            typeQueue.add(PopupType.TPYE_UP_LV);
        } else {
            typeQueue.add(dialogType);
        }
        // The head is only read here, not removed; advance removes it once that type's request is
        // ignored.
        requestPopups(request, chain, typeQueue.get(0));
    }

    private void requestPopups(RouteRequest request, RouteChain chain, int type) {
        // Step 1 marks that a level-up request has started.
        if (PopupType.TPYE_UP_LV == type) {
            reportStep(1);
        }

        AccountInterface accountInterface = this.accountInterface;
        // Without an account service the request is sent with an empty token.
        String gameOrSdkToken = "";
        if (accountInterface != null) {
            gameOrSdkToken = accountInterface.getGameOrSdkToken();
        }
        if (dataSource != null) {
            // Both outcomes keep the route moving: a response ends the search, while an ignore
            // moves on to the next queued type.
            dataSource.requestHighPriorityPopup(gameOrSdkToken, type, new DtoCallback() {
                @Override
                public void onDtoResponse(Object o) {
                    handleResponse((HighPriorityPopupDto) o);
                }

                public void handleResponse(HighPriorityPopupDto highPriorityPopupDto) {
                    handlePopups(highPriorityPopupDto, request, chain);
                }

                @Override
                public void onDtoIgnore(String code, String msg) {
                    GameLogger.logDebug(TAG, msg);
                    advance(request, chain);
                }
            });
        }
    }

    private void handlePopups(HighPriorityPopupDto popupDto, RouteRequest request, RouteChain chain) {
        // Only a non-empty list is serialised into the request. With an empty list the chain
        // proceeds without a dialog_infos extra, and the remaining queued types are not tried.
        if (popupDto.getPopupDtoList().size() > 0) {
            if (HighPriorityPopupRequest.TPYE_UP_LV == popupDto.getPopupDtoList().get(0).getPopupType()) {
                // Step 3 is reported only when the first popup in the list is a level-up one.
                reportStep(3);
            }
            // The whole DTO, not just its first popup, is stored as JSON under dialog_infos.
            request.getExtras().putString("com.nearme.gamecenter.sdk.operation.dialog_infos", JsonUtil.toJson(popupDto));
            chain.proceed();
        } else {
            chain.proceed();
        }
    }

    private void advance(RouteRequest request, RouteChain chain) {
        // When nothing is queued the method returns without calling chain.proceed.
        if (typeQueue == null || typeQueue.size() == 0) {
            return;
        }
        int current = typeQueue.remove(0);
        // An ignored level-up request appends a birthday type while the home screen is showing, so
        // a birthday request follows; step 2 is reported either way. Example: queue [UP_LV] with
        // home shown becomes [BIRTHDAY].
        if (HighPriorityPopupRequest.TPYE_UP_LV == current) {
            if (HomeActivity.isHomeShown()) {
                typeQueue.add(HighPriorityPopupRequest.TPYE_BIRTHDAY);
            }
            reportStep(2);
        }
        if (typeQueue.size() > 0) {
            requestPopups(request, chain, typeQueue.get(0));
        } else {
            // Once every queued type has been ignored, the route continues without popup data.
            chain.proceed();
        }
    }

    /**
     * The static lock is shared by all instances; each call overwrites the step the config bean
     * held before.
     */
    private static synchronized void reportStep(int step) {
        GameConfigUtils.INSTANCE.getCurrentGameConfigBean().setPopupStep(step);
    }

}
