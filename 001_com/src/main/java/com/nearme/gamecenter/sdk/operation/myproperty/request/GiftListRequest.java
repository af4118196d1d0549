/*
 * Requests one page of the user's gift codes. request reads the game token from the
 * AccountInterface service and the package from ScreenUtil, and wraps them with the offset and a
 * fixed page size in MyGiftListRequest. It sends that through GcSdkNetBizManager; the result is
 * cast to GiftListDto and handed to the ResultCallback, or the NetWorkError is passed on. The
 * nested class names the endpoint and the class the answer is read into.
 */
package com.nearme.gamecenter.sdk.operation.myproperty.request;

import android.content.Context;

import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.base.BaseContextHelper;
import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.GiftListDto;
import com.syterex.network.internal.NetWorkError;

/**
 * Fetches one page of the user's own gift codes for the host game, starting at offset (the rows
 * already shown). Nothing is sent once the context has been collected.
 */
public class GiftListRequest extends BaseContextHelper<Context> {

    /**
     * Rows asked per page: offset 20 with this size asks for up to 10 rows starting at row 20.
     */
    private static final int PAGE_SIZE = 10;

    public GiftListRequest(Context context) {
        super(context);
    }

    public void request(final ResultCallback<GiftListDto, NetWorkError> callback, int offset) {
        if (mContextWeakReference.get() == null) {
            return;
        }
        AccountInterface ai = ServiceLocator.getService(AccountInterface.class);
        // Without a registered account service the token is null, and the request still goes out
        // with it.
        String token = ai != null ? ai.getGameToken() : null;
        MyGiftListRequest request = new MyGiftListRequest(token, ScreenUtil.getGamePkgName(), offset, PAGE_SIZE);
        GcSdkNetBizManager.getInstance().sendRequest(request, new NetCallback() {
            @Override
            public void onResponse(Object result) {
                // A null callback is allowed; the answer is then dropped.
                if (callback != null) {
                    callback.onSuccess((GiftListDto) result);
                }
            }

            @Override
            public void onErrorResponse(NetWorkError error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        });
    }

    /**
     * The query sent: token, pkgName, start and size.
     */
    static class MyGiftListRequest extends NetWorkRequest {
        private final String token;
        private final String pkgName;
        private final int start;
        private final int size;

        MyGiftListRequest(String token, String pkgName, int start, int size) {
            this.token = token;
            this.pkgName = pkgName;
            this.start = start;
            this.size = size;
        }

        @Override
        public String getUrl() {
            return ApiUrls.HOST + "/sdk/my-gift-list";
        }

        @Override
        public Class<?> getResultDtoClass() {
            // The response is read into GiftListDto, which is why onResponse can cast the result
            // to it.
            return GiftListDto.class;
        }
    }
}
