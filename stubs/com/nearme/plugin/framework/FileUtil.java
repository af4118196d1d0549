/*
 * Stand-in for the host's plug-in framework, which loads this plug-in into the game process and is
 * not rebuilt here. It lets the project's code run as an ordinary Android app.
 */
package com.nearme.plugin.framework;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** File helpers of the host. */
public final class FileUtil {
    private FileUtil() {
    }

    /** Deletes a file or a folder with what it holds; false when something stays. */
    public static boolean safelyDeleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                safelyDeleteFile(child);
            }
        }
        return file.delete();
    }

    /** Makes sure the folder at path exists. */
    public static void handlePath(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static boolean copyFile(String from, String to) {
        try {
            return copyFile(new FileInputStream(from), to);
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copyFile(InputStream in, String to) {
        File target = new File(to);
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
