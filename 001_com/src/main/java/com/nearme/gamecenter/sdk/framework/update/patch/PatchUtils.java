/*
 * Merges a patch package with an existing package file and reports the outcome. mergePatch first
 * makes sure the patch and temp directories exist. It then reads the patch from patch_pkg.apk
 * inside the given patch directory and calls PatchMerger.merge with the old file's size and the
 * path from getServiceDir. The result is reported through TraceStatReporter.reportMerge, with
 * success meaning a return value of 0. The other helpers build paths under
 * ResourceUtils.getBaseDir: the versioned service file, tmp, patch, and the patch package inside
 * patch.
 */
package com.nearme.gamecenter.sdk.framework.update.patch;

import android.content.Context;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.params.ParamHolder;
import com.nearme.gamecenter.sdk.framework.update.trace.TraceStatReporter;
import com.nearme.gamecenter.sdk.framework.utils.ResourceUtils;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.shared.PatchMerger;

import java.io.File;

public class PatchUtils {

    /**
     * 合包
     */
    public static int mergePatch(Context context, String sourceNativePath,String patchDirPath,String targetDirPath,String tmpDirPath) {
        File patchAPKDir = new File(patchDirPath);
        if (!patchAPKDir.exists()) {
            // File.mkdir creates only the last path segment, so the parent directory must already
            // exist.
            patchAPKDir.mkdir();
        }
        File tmpDir = new File(tmpDirPath);
        if (!tmpDir.exists()) {
            tmpDir.mkdir();
        }
        String patchAPKPath = patchDirPath + File.separator + "patch_pkg.apk";
        String oldAPKPath = sourceNativePath;
        File oldAPKFile = new File(oldAPKPath);
        // File.length returns 0 when the old file does not exist, and that 0 is passed to the
        // merger as the size.
        long oldAPKSize = oldAPKFile.length();
        int result = PatchMerger.merge(getServiceDir(context), oldAPKPath,
                patchAPKPath, targetDirPath, tmpDirPath,
                oldAPKSize, 1);
        ParamHolder paramHolder = new ParamHolder();
        // Only the success flag is set here; the error message is left unset.
        paramHolder.success = result == 0;
        TraceStatReporter.getInstance().reportMerge(context, paramHolder);
        GameLogger.logDebug("PatchUtils", "合包结果(0表示成功)：" + result);

        // 合包结果上报和打印后返回（0表示成功）
        return result;
    }

    /**
     * 合成包路径
     *
     * @param context 上下文
     */
    public static final String getServiceDir(Context context) {
        // Base dir, a separator, gamesdk_service_, the SDK version, then the service suffix; the
        // path changes when the SDK version changes.
        return ResourceUtils.getBaseDir(context) + File.separator + "gamesdk_service_" + SdkUtil.getSdkVersion(context) + ResourceUtils.SERVICE_FILE_SUFFIX;
    }

    /**
     * 临时文件路径
     */
    public static final String getTmpDir(Context context) {
        return ResourceUtils.getBaseDir(context) + File.separator + "tmp";
    }

    /**
     * 获取补丁包目录
     */
    public static final String getPatchDir(Context context) {
        return ResourceUtils.getBaseDir(context) + File.separator + "patch";
    }

    /**
     * 补丁包路径
     */
    public static final String getPatchPackagePath(Context context) {
        return getPatchDir(context) + File.separator + "patch_pkg.apk";
    }
}
