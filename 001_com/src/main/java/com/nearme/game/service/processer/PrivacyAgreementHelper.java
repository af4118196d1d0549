/*
 * Keeps the user's privacy agreement in the private gu_plugin_gc_internal preferences under one
 * key prefixed by ScreenUtil, whose string value moves from privacy_saved to privacy_reported.
 * saveAgreement writes that state, sends the agreement stat event once, and marks ScreenUtil as
 * agreed.
 */
package com.nearme.game.service.processer;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;

import java.util.HashMap;

/**
 * 用户隐私协议保存
 */
public class PrivacyAgreementHelper {

    private SharedPreferences prefs;

    private Context context;

    public PrivacyAgreementHelper(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("gu_plugin_gc_internal", Context.MODE_PRIVATE);
    }

    public boolean hasAgreedRecord() {
        if (this.prefs != null) {
            // Only the key's presence counts, whatever its value.
            return this.prefs.contains(ScreenUtil.getPrivacyKeyPrefix() + "_sp_plugin_privacy_agreed");
        }
        return false;
    }

    public boolean isPrivacyReported() {
        if (this.prefs != null) {
            // A missing key reads as an empty string, which fails the comparison.
            return "privacy_reported".equals(this.prefs.getString((ScreenUtil.getPrivacyKeyPrefix() + "_sp_plugin_privacy_agreed"), ""));
        }
        return false;
    }

    public void reportPrivacy() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("state", "1");
        StatHelper.reportWithMap(this.context, "100150", "5002", true, "", params, true);
    }

    public void saveAgreement(String value) {
        if (prefs == null) {
            return;
        }
        if (TextUtils.isEmpty(value)) {
            return;
        }

        // On the first call both writes happen in turn: privacy_saved is committed, then
        // immediately replaced by privacy_reported, and the event is sent. Later calls find
        // privacy_reported and skip both.
        if (!hasAgreedRecord()) {
            prefs.edit()
                    .putString(ScreenUtil.getPrivacyKeyPrefix() + "_sp_plugin_privacy_agreed", "privacy_saved")
                    .commit();
        }

        if (!isPrivacyReported()) {
            prefs.edit()
                    .putString(ScreenUtil.getPrivacyKeyPrefix() + "_sp_plugin_privacy_agreed", "privacy_reported")
                    .commit();
            reportPrivacy();
        }
        ScreenUtil.setPrivacyAgreed(true);
    }

}
