/*
 * Captures the ssoid from 7012 responses and attaches account info to payment-related requests.
 * onResponse stores the ssoid in shared preferences. For codes 7008, 7027, 7038, 40006 and 40100,
 * onRequest reads that ssoid back, pairs it with the manifest app key and writes Gson JSON into
 * extendInfo. On device type 1 it uses the cpAccountId from decoded PayInfo params instead. So on
 * other devices a 7012 response has to come first, or no saved account is found.
 */
package com.nearme.game.intercepter

import android.content.Context
import android.content.pm.PackageManager
import com.google.gson.Gson
import com.talmerel.base.bean.GameBizRequestBean
import com.talmerel.base.bean.GameBizResultBean
import com.nearme.game.GameConstants
import com.nearme.game.sdk.common.utils.AppContextHolder
import com.nearme.game.sdk.common.codec.MapCodec
import com.nearme.game.sdk.common.model.biz.PayInfo
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil
import com.nearme.gamecenter.sdk.framework.model.GameExtraInfo
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper
import com.nearme.plugin.framework.LogUtils
import org.json.JSONObject

class PayInterceptor : IPayInterceptor {
    private val GAME_ACCOUNT_TAG = "GAME_ACCOUNT_TAG"
    private val TAG = "PayInterceptor"

    override fun onRequest(request: GameBizRequestBean?) {
        request ?: return
        if (intercept(request.apiRequest.requestCode, 7008, 7027,
                7038, 40006, 40100)) {
            return
        }

        // If the decoded params are not a PayInfo, the safe cast gives a null account ID.
        val accountId =if(ScreenUtil.getDeviceType()!=1) SharedPrefsHelper.getInstance().getString(GAME_ACCOUNT_TAG) else  (MapCodec.decode(request.apiRequest.params) as? PayInfo)?.cpAccountId

        val appKey = appKey(AppContextHolder.get())
        val gson = Gson()
        val gameExtraInfo = GameExtraInfo(accountId, appKey)
        val json = gson.toJson(gameExtraInfo)
        request.extendInfo = json
        LogUtils.log(TAG, "extra info:${request.extendInfo}")
    }
    override fun onResponse(response: GameBizResultBean?, code: Int?) {
        response?:return
        if (intercept(response.apiResult?.requestCode, 7012)) {
            return
        }
        try {
            // A null or non-JSON resultMsg throws here and is swallowed by the catch, leaving the
            // saved ssoid as it was. optString gives "" when the key is absent, which the next
            // check rejects.
            val ssoId = JSONObject(response.apiResult?.resultMsg).optString(GameConstants.SSO_ID_KEY)
            if(ssoId.isEmpty()){
                return
            }

            SharedPrefsHelper.getInstance().putString(GAME_ACCOUNT_TAG, ssoId)
            LogUtils.log(TAG, "save ssoid:$ssoId")
        } catch (e: Throwable) {
        }
    }
    /**
     * Returns true when the code is absent from the list, which means the caller should skip. A
     * null code counts as 0 and matches none of the codes, so intercept(7012, 7012) is false and
     * processing goes on.
     */
    private fun intercept(requestCode: Int?, vararg any: Int) =   !any.contains(requestCode ?: 0)

    private fun appKey(context: Context?): String? {
        context ?: return null
        val pm = context.packageManager
        val appKey: String? = try {
            val applicationInfo = pm.getApplicationInfo(
                context.packageName, PackageManager.GET_META_DATA)
            // An unknown package, a missing metaData bundle or a missing key all give null through
            // the catch.
            applicationInfo.metaData.getString(GameConstants.APP_KEY_META)
        } catch (e: Throwable) {
            null
        }
        return appKey
    }
}
