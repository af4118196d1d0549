/*
 * Installs the bundled risk-verification page into the app's files directory under risk, first
 * clearing earlier copies there. copyRiskVerifyFile drives this, and isRiskVerifyFileName selects
 * which files to delete.
 */
package com.nearme.gamecenter.sdk.framework.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nearme.plugin.framework.FileUtil;

import java.io.File;

public class RiskVerifyFileManager {

    public static final String RISK_DIR = File.separator + "risk";

    public static final String RISK_VERIFY_PATH = RISK_DIR + File.separator + "risk_verify_v2.html";

    /** The same file as RISK_VERIFY_PATH, relative to the files directory. */
    public static final String RISK_VERIFY_FILE_NAME = "risk" + File.separator + "risk_verify_v2.html";

    /**
     * Synchronized on the class so concurrent calls cannot interleave one caller's deletion with
     * another's copy. Returns false on any exception, including a missing asset.
     */
    public synchronized static boolean copyRiskVerifyFile(Context context) {
        try {
            //检查并删除旧的版本
            File riskDir = new File(context.getFilesDir().getAbsolutePath(), RISK_DIR);
            if (riskDir.exists()) {
                // The filter also matches the current risk_verify_v2.html, so that file is removed
                // and rewritten from the asset on every call. Delete results are ignored.
                File[] rmFiles = riskDir.listFiles(RiskVerifyFileManager::isRiskVerifyFileName);
                if (rmFiles != null) {
                    for (File file : rmFiles) {
                        file.delete();
                    }
                }
            }

            File riskVerifyFile = new File(context.getFilesDir().getAbsolutePath() + RISK_VERIFY_PATH);
            return FileUtil.copyFile(context.getAssets().open("risk_verify.html"), riskVerifyFile.getAbsolutePath());
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean isRiskVerifyFileName(File dir, String name) {
        return !TextUtils.isEmpty(name) && name.startsWith("risk_verify") && name.endsWith("html");
    }
}
