/*
 * Stand-in for the shared native patch merger (an outside native library): there is no native
 * merge here, so every merge reports failure (a non-zero code) and writes nothing.
 */
package com.nearme.shared;

public final class PatchMerger {
    private static final int ERROR_NO_NATIVE_MERGER = -1;

    private PatchMerger() {
    }

    public static int merge(String targetPath, String oldApkPath, String patchPath, String targetDir,
                            String tmpDir, long oldApkSize, int mode) {
        return ERROR_NO_NATIVE_MERGER;
    }
}
