package com.nearme.gamecenter.sdk.framework.update.download.task;

/**
 * Told how a {@link DownloadTask} ends. Callers name the methods in one of two forms
 * (onDownloadSuccess / onSuccess, onDownloadFailed / onFailed, onPartialDownloadSuccess /
 * onProgress); each form hands on to the other, so an implementation overrides one form.
 * Error codes: 1 the server refused, 2 reading or writing failed, 3 the file has another size
 * than expected.
 */
public interface DownloadListener {
    default void onDownloadSuccess(String downLoadSavePath) {
        onSuccess(downLoadSavePath);
    }

    default void onSuccess(String path) {
        onDownloadSuccess(path);
    }

    default void onPartialDownloadSuccess(long downloadedSize) {
        onProgress(downloadedSize);
    }

    default void onProgress(long progress) {
        onPartialDownloadSuccess(progress);
    }

    default void onDownloadFailed(int errorCode) {
        onFailed(errorCode);
    }

    default void onFailed(int code) {
        onDownloadFailed(code);
    }
}
