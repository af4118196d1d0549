/*
 * Fetches popup data from the server for the home dialogs. Each method logs its call, builds a
 * request from the caller's token plus the host package name taken from ScreenUtil, and hands it
 * to the GcSdkNetBizManager singleton together with an anonymous NetCallback. That callback casts
 * the raw response to the DTO class the request declares and routes it. A code of "200" goes to
 * onDtoResponse. Any other code, or a network error, goes to onDtoIgnore with a code and message.
 * The three methods share no state beyond the log tag.
 */
package com.nearme.gamecenter.sdk.operation.home.dialog.repository;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.network.DtoCallback;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.nearme.gamecenter.sdk.operation.home.dialog.request.ComplexPopupRequest;
import com.nearme.gamecenter.sdk.operation.home.dialog.request.HighPriorityPopupRequest;
import com.oppo.game.sdk.domain.dto.popup.ComplexPopupDto;
import com.oppo.game.sdk.domain.dto.popup.HighPriorityPopupDto;
import com.syterex.network.internal.NetWorkError;

/**
 * 弹窗对应请求的仓库
 */
public class DialogListRepository implements DialogListDataSource {

    private final String TAG = "DialogListRepository";

    @Override
    public void requestHighPriorityPopup(String token, DtoCallback<HighPriorityPopupDto> callback) {
        GameLogger.logDebug(TAG, new Object[]{"requestHighPriorityPopup"});
        // The response cast below relies on HighPriorityPopupRequest naming HighPriorityPopupDto
        // as its result class; changing one without the other would throw ClassCastException.
        GcSdkNetBizManager.getInstance()
                .sendRequest(
                        new HighPriorityPopupRequest(token, ScreenUtil.getPackageName()),
                        new NetCallback() {
                            @Override
                            public void onResponse(Object response) {
                                handleResponse((HighPriorityPopupDto) response);
                            }

                            // Only the exact string "200" counts as success. For example, a reply
                            // with code "500" reaches onDtoIgnore with its own code and message,
                            // and a null code also falls to onDtoIgnore because equals is called
                            // on the literal.
                            public void handleResponse(HighPriorityPopupDto response) {
                                if ("200".equals(response.getCode())) {
                                    callback.onDtoResponse(response);
                                } else {
                                    callback.onDtoIgnore(response.getCode(), response.getMsg());
                                }
                            }

                            // Transport failures reuse onDtoIgnore, so callers see network errors
                            // and server rejections through the same path; the numeric error code
                            // is turned into a string, so 404 becomes "404".
                            @Override
                            public void onErrorResponse(NetWorkError error) {
                                callback.onDtoIgnore(String.valueOf(error.getErrorCode()),
                                        error.getMessage());
                            }
                        });
    }

    /**
     * 特定type的弹窗请求
     */
    @Override public void requestHighPriorityPopup(String token, int popType,
            DtoCallback<HighPriorityPopupDto> callback) {
        GameLogger.logDebug(TAG, new Object[]{"requestHighPriorityPopup with popType"});
        // Same flow as the two-argument overload, except the request carries popType so the server
        // can be asked for one popup kind, such as TPYE_UP_LV or TPYE_BIRTHDAY.
        GcSdkNetBizManager.getInstance()
                .sendRequest(
                        new HighPriorityPopupRequest(token, ScreenUtil.getPackageName(), popType),
                        new NetCallback() {
                            @Override public void onResponse(Object response) {
                                handleResponse((HighPriorityPopupDto) response);
                            }

                            public void handleResponse(HighPriorityPopupDto response) {
                                if ("200".equals(response.getCode())) {
                                    callback.onDtoResponse(response);
                                } else {
                                    callback.onDtoIgnore(response.getCode(), response.getMsg());
                                }
                            }

                            @Override public void onErrorResponse(NetWorkError error) {
                                callback.onDtoIgnore(String.valueOf(error.getErrorCode()),
                                        error.getMessage());
                            }
                        });
    }

    @Override
    public void requestCombineDialogList(String ignoredAdDtos, String token,
            DtoCallback<ComplexPopupDto> callback) {
        GameLogger.logDebug(TAG, new Object[]{"requestCombineDialogList"});
        // The request is built from the token and host package name, and the reply is cast to
        // ComplexPopupDto, matching the result class ComplexPopupRequest declares.
        GcSdkNetBizManager.getInstance()
                .sendRequest(
                        new ComplexPopupRequest(token, ScreenUtil.getPackageName()),
                        new NetCallback() {
                            @Override
                            public void onResponse(Object response) {
                                handleResponse((ComplexPopupDto) response);
                            }

                            public void handleResponse(ComplexPopupDto response) {
                                if ("200".equals(response.getCode())) {
                                    callback.onDtoResponse(response);
                                } else {
                                    callback.onDtoIgnore(response.getCode(), response.getMsg());
                                }
                            }

                            @Override
                            public void onErrorResponse(NetWorkError error) {
                                callback.onDtoIgnore(String.valueOf(error.getErrorCode()),
                                        error.getMessage());
                            }
                        });
    }


}
