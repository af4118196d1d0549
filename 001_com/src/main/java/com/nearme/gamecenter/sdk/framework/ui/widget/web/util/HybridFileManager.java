package com.nearme.gamecenter.sdk.framework.ui.widget.web.util;

import android.content.Context;

import java.io.File;

/**
 * The folder where web pages' offline files are kept: "hybrid" under the plug-in's files folder,
 * made by init.
 */
public final class HybridFileManager {

    private static final String DIR_NAME = "hybrid";
    private static volatile File sRootDir;

    private HybridFileManager() {
    }

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        File dir = new File(context.getFilesDir(), DIR_NAME);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        sRootDir = dir;
    }

    /**
     * The folder, or null before init.
     */
    public static File getRootDir() {
        return sRootDir;
    }

    /**
     * The kept file at relativePath, or null before init.
     */
    public static File getFile(String relativePath) {
        File root = sRootDir;
        return root == null ? null : new File(root, relativePath);
    }
}
