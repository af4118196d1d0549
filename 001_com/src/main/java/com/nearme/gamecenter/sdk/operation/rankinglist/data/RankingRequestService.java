/*
 * Sends three ranking calls through GcSdkNetBizManager and hands each outcome to a ResultCallback:
 * the activity's rank info, one page of a realm's role ranking, and an award ranking. Each method
 * first checks the context reference kept by BaseContextHelper. The two calls that need the
 * player's game token get it from AccountInterface through ServiceLocator and pair it with the
 * package name from ScreenUtil. Responses arrive as Object and are cast to the DTO class that the
 * matching request returns from getResultDtoClass. The instance keeps no state beyond the
 * inherited context.
 */
package com.nearme.gamecenter.sdk.operation.rankinglist.data;

import android.content.Context;

import com.nearme.gamecenter.sdk.base.BaseContextHelper;
import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.nearme.gamecenter.sdk.operation.rankinglist.request.ActivityRankRequest;
import com.nearme.gamecenter.sdk.operation.rankinglist.request.AwardRankRequest;
import com.nearme.gamecenter.sdk.operation.rankinglist.request.RoleRankListRequest;
import com.oppo.game.sdk.domain.dto.activityrank.ActivityRankDto;
import com.oppo.game.sdk.domain.dto.activityrank.AwardRankDto;
import com.oppo.game.sdk.domain.dto.activityrank.RoleRankListDto;
import com.syterex.network.internal.NetWorkError;

public class RankingRequestService extends BaseContextHelper<Context> {

    public RankingRequestService(Context context) {
        super(context);
    }

    public void getActivityRank(final ResultCallback<ActivityRankDto, NetWorkError> callback) {
        // When the context is gone the method returns without calling the callback, so the caller
        // gets neither a success nor a failure.
        if (mContextWeakReference.get() == null) {
            return;
        }
        AccountInterface service = ServiceLocator.getService(AccountInterface.class);
        // With no account service there is no token to send. Failure is reported with a null error
        // instead of a NetWorkError, so failure handlers must accept null.
        if (service == null) {
            callback.onFailure(null);
            return;
        }
        String gameToken = service.getGameToken();
        String pkgName = ScreenUtil.getPackageName();

        ActivityRankRequest request = new ActivityRankRequest(gameToken, pkgName);
        // The result comes back asynchronously through this NetCallback. When the callback is
        // null, the success or error is simply dropped.
        GcSdkNetBizManager.getInstance().sendRequest(request, new NetCallback() {
            @Override
            public void onResponse(Object dto) {
                deliverSuccess((ActivityRankDto) dto);
            }

            public void deliverSuccess(ActivityRankDto dto) {
                if (callback != null) {
                    callback.onSuccess(dto);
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

    public void getRoleRankList(String activityId, String realmId, int pageIndex, int pageSize,
        final ResultCallback<RoleRankListDto, NetWorkError> callback) {
        // Returns silently when the context is gone, the same way getActivityRank does.
        if (mContextWeakReference.get() == null) {
            return;
        }
        // This call needs no token or package name. The realm id and paging values go into the
        // request unchanged.
        RoleRankListRequest request = new RoleRankListRequest(activityId, realmId, pageIndex, pageSize);
        GcSdkNetBizManager.getInstance().sendRequest(request, new NetCallback() {
            @Override
            public void onResponse(Object dto) {
                deliverSuccess((RoleRankListDto) dto);
            }

            public void deliverSuccess(RoleRankListDto dto) {
                if (callback != null) {
                    callback.onSuccess(dto);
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

    public void getAwardRank(String activityId, int awardId, final ResultCallback<AwardRankDto, NetWorkError> callback) {
        // The context is read into a local only to check that it still exists; the request itself
        // does not use it.
        final Context context = mContextWeakReference.get();
        if (context == null) {
            return;
        }
        AccountInterface service = ServiceLocator.getService(AccountInterface.class);
        if (service == null) {
            // Reports failure with a null error, as getActivityRank does when there is no account
            // service.
            callback.onFailure(null);
            return;
        }
        String gameToken = service.getGameToken();
        String pkgName = ScreenUtil.getPackageName();

        // The request's argument order is activity id, token, award id, package name, which
        // differs from this method's own parameter order.
        AwardRankRequest request = new AwardRankRequest(activityId, gameToken, awardId, pkgName);
        GcSdkNetBizManager.getInstance().sendRequest(request, new NetCallback() {
            @Override
            public void onResponse(Object dto) {
                deliverSuccess((AwardRankDto) dto);
            }

            public void deliverSuccess(AwardRankDto dto) {
                if (callback != null) {
                    callback.onSuccess(dto);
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

}
