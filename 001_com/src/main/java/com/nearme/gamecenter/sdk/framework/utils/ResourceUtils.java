package com.nearme.gamecenter.sdk.framework.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * File helpers of the plug-in: its base directory, the external storage root, and reading,
 * writing, copying and deleting files and directories.
 */
public final class ResourceUtils {

    /** The suffix of the merged service package a patch produces. */
    public static final String SERVICE_FILE_SUFFIX = ".apk";

    private static final String SDCARD_DIR = "gamesdk";

    private ResourceUtils() {
    }

    /** The plug-in's own files directory. */
    public static String getBaseDir(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    public static boolean isSdcardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The plug-in's directory on external storage, ending in a separator. */
    public static String getSdcardRoot() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + SDCARD_DIR + File.separator;
    }

    /** Where downloaded resource archives are unpacked, under the external-storage directory. */
    public static String getUnzipRootPath() {
        return getSdcardRoot() + "unzip";
    }

    /** Where resource archives are downloaded to, under the external-storage directory. */
    public static String getDownloadRootPath() {
        return getSdcardRoot() + "download";
    }

    public static boolean isValidPath(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean createDir(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return ensureDir(new File(path));
    }

    public static boolean ensureDir(File dir) {
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    /** The whole text of the file, or null when it can't be read. */
    public static StringBuffer readFile(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        StringBuffer buffer = new StringBuffer();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            boolean first = true;
            while ((line = reader.readLine()) != null) {
                if (!first) {
                    buffer.append('\n');
                }
                buffer.append(line);
                first = false;
            }
        } catch (IOException e) {
            ExceptionLogger.logException(e);
            return null;
        }
        return buffer;
    }

    /** Replaces the file's content with the text, making its directory when needed. */
    public static void writeFile(String path, String content) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !ensureDir(parent)) {
            throw new IOException("cannot create " + parent);
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, false), StandardCharsets.UTF_8)) {
            writer.write(content == null ? "" : content);
        }
    }

    public static void copyFile(File from, File to) throws IOException {
        File parent = to.getParentFile();
        if (parent != null && !ensureDir(parent)) {
            throw new IOException("cannot create " + parent);
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return !file.exists() || file.delete();
    }

    /** Deletes the file or the directory with everything under it. */
    public static boolean delete(String path) {
        return !TextUtils.isEmpty(path) && deleteRecursively(new File(path));
    }

    public static boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }
}
