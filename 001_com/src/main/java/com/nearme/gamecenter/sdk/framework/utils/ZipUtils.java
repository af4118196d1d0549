/*
 * Extracts a zip archive into a directory on a background task. Each entry's target path is
 * resolved canonically and must lie inside the canonical destination before anything is written.
 * The first entry outside it stops extraction. An IOException deletes the destination through
 * ResourceUtils.
 */
package com.nearme.gamecenter.sdk.framework.utils;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.executor.TaskExecutor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {
    /**
     * 解压缩zip文件
     *
     * @param zipFilePath zip文件路径
     * @param unzipPath   解压到某个文件路径
     */
    public static void unzipAsync(String zipFilePath, String unzipPath) {
        // Returns immediately; success or failure is reported only through the log.
        TaskExecutor.execute(() -> unzip(zipFilePath, unzipPath));
    }


    private static void unzip(String zipFilePath, String unzipPath) {
        try {
            // Resolved once so every entry is compared against the same canonical root.
            String unzipCanonDirPath = new File(unzipPath + File.separator).getCanonicalPath();
            // 构建一个文件输入流
            try (ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFilePath))) {
            ZipEntry zipEntry;
            String szName = "";
            while ((zipEntry = inZip.getNextEntry()) != null) {
                szName = zipEntry.getName();
                File f = new File(unzipPath + File.separator + szName);
                if (!isInsideDir(f, unzipCanonDirPath)) {
                    GameLogger.logError("zip解压路径非预期的目录路径，存在安全风险...");
                    // Returning here leaves entries already extracted on disk and does not delete
                    // the destination.
                    return;
                }
                // 此为文件夹
                if (zipEntry.isDirectory()) {
                    // 获取文件夹名
                    szName = szName.substring(0, szName.length() - 1);
                    // The name was cut by its last character, the trailing separator of a
                    // directory entry. mkdirs also creates any missing parents.
                    File folder = new File(unzipPath + File.separator + szName);
                    folder.mkdirs();
                } else {
                    GameLogger.logDebug("ZipUtils", unzipPath + File.separator + szName);
                    File file = new File(unzipPath + File.separator + szName);
                    // Missing parent folders are created first; an existing file is overwritten by
                    // the stream below.
                    if (!file.exists()) {
                        GameLogger.logDebug("ZipUtils", "Create the file:" + unzipPath + File.separator + szName);
                        File folder = file.getParentFile();
                        folder.mkdirs();
                        file.createNewFile();
                    }
                    // 将压缩文件内容写入到这个文件中
                    try (FileOutputStream out = new FileOutputStream(file)) {
                    int len;
                    byte[] buf = new byte[1024];
                    // ZipInputStream.read stops at the end of the current entry, not the archive,
                    // so each file receives only its own bytes.
                    while ((len = inZip.read(buf)) != -1) {
                        out.write(buf, 0, len);
                        out.flush();
                    }
                    out.close();
                    }
                }
            }
            // 关闭字节流
            inZip.close();
            }
            GameLogger.logDebug("ZipUtils", "unzip success");
        } catch (IOException e) {
            GameLogger.logError("ZipUtils", "unzip exception ", e);
            ResourceUtils.delete(unzipPath);
        }
    }

    private static boolean isInsideDir(File file, String canonDirPath) throws IOException {
        String path = file.getCanonicalPath();
        // Appending the separator keeps a sibling such as "out2" from passing as inside "out". The
        // root itself also counts as inside.
        String prefix = canonDirPath.endsWith(File.separator) ? canonDirPath : canonDirPath + File.separator;
        return path.equals(canonDirPath) || path.startsWith(prefix);
    }
}
