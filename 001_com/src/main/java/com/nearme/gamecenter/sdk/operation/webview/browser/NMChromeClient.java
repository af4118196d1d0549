/*
 * WebChromeClient that relays page progress to a listener, routes JavaScript prompt() calls to
 * NearmeBridge and serves file-upload requests with an image picker. Each upload entry point
 * stores its callback in a field and launches a GET_CONTENT image chooser with request code
 * FILECHOOSER_REQUEST_CODE. The hosting Activity passes the result back through notifyFileResult,
 * which answers the pending callback and clears it. Closing the window finishes the Activity, and
 * for a risk URL it first posts an event and reports a statistic.
 */
package com.nearme.gamecenter.sdk.operation.webview.browser;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.nearme.gamecenter.sdk.base.event.EventBus;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.nearme.gamecenter.sdk.operation.webview.request.NearmeBridge;

public class NMChromeClient extends WebChromeClient {
    /**
     * Request code of the chooser started by openFileChooser; results with this code are the ones
     * meant for notifyFileResult.
     */
    public static final int FILECHOOSER_REQUEST_CODE = 16;
    private final String mUrl;
    /**
     * Upload callback slots, one per API shape: String paths here, a single Uri below, and the Uri
     * array from onShowFileChooser.
     */
    private ValueCallback<String[]> mUploadFilePaths;
    private ValueCallback<Uri> mUploadMessage;
    private Context ctx;
    public int progress = 0;
    private ProgressListener mITopBarProgress;

    private ValueCallback<Uri[]> filePathCallback = null;

    public NMChromeClient(Context context, String url) {
        this.ctx = context;
        mUrl = url;
    }

    public void setITopBarProgress(ProgressListener progress) {
        this.mITopBarProgress = progress;
    }

    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        GameLogger.logDebug("NMChromeClient", "onProgressChanged::newProgress = " + newProgress, new Object[0]);
        if (mITopBarProgress != null) {
            mITopBarProgress.onProgress(newProgress);
        }
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // The prompt message goes to NearmeBridge and its return value confirms the prompt, so the
        // page's prompt() call receives that string; returning true suppresses the default dialog.
        String resultStr = NearmeBridge.callNative(view, message);
        result.confirm(resultStr);
        return true;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Returning true tells WebView that filePathCallback will be answered later, through
        // notifyFileResult.
        this.filePathCallback = filePathCallback;
        openFileChooser();
        return true;
    }

    public void showFileChooser(ValueCallback<String[]> uploadFilePaths, String acceptTypes, boolean capture) {
        // A second path request is dropped while one is still pending.
        if (mUploadFilePaths != null) {
            return;
        }
        this.mUploadFilePaths = uploadFilePaths;
        openFileChooser();
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        this.mUploadMessage = uploadMsg;
        openFileChooser();
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        this.mUploadMessage = uploadMsg;
        openFileChooser();
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        this.mUploadMessage = uploadMsg;
        openFileChooser();
    }

    /**
     * If ctx is not an Activity no chooser opens and the stored callback stays pending.
     */
    private void openFileChooser() {
        try {
            if (ctx instanceof Activity) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                ((Activity) ctx).startActivityForResult(Intent.createChooser(intent, "选择文件"), FILECHOOSER_REQUEST_CODE);
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * An empty riskUrl is ruled out first, because contains("") would match every URL.
     */
    private boolean isRiskUrl() {
        if (TextUtils.isEmpty(ApiUrls.riskUrl)) {
            return false;
        } else {
            return mUrl.contains(ApiUrls.riskUrl);
        }
    }


    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
        if (ctx != null && ctx instanceof Activity) {
            // mUrl is checked for emptiness before isRiskUrl calls contains on it.
            if (!TextUtils.isEmpty(mUrl) && isRiskUrl()) {
                EventBus.getInstance().post("risk_window_close");
                StatHelper.reportFlag(ctx, "100165", "8014", null,
                    false);
            }
            ((Activity) ctx).finish();
        }
    }

    public void notifyFileResult(Intent data, int resultCode) {
        // On Lollipop and later a pending Uri-array callback is answered first; parseResult turns
        // the result code and intent into Uris and gives null for a cancelled pick.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
                filePathCallback = null;
                return;
            }
        }
        // A null intent, e.g. from a cancelled pick, yields a null Uri, which the single-Uri
        // callback receives as it is.
        Uri uri = data == null ? null : data.getData();
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(uri);
            mUploadMessage = null;
        } else if (mUploadFilePaths != null) {
            if (uri == null) {
                mUploadFilePaths.onReceiveValue(null);
            } else {
                // If path lookup fails the callback gets a one-element array holding null rather
                // than null itself.
                String path = getFileChooserPath(ctx, uri);
                mUploadFilePaths.onReceiveValue(new String[]{path});
            }
            mUploadFilePaths = null;
        }
    }

    private String getFileChooserPath(Context context, Uri uri) {
        // A content Uri is looked up in the MediaStore DATA column and a file Uri gives its path
        // directly. Any other scheme, an empty cursor or a failed query gives null, and the cursor
        // is closed in finally on every path.
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            String[] projection = new String[]{MediaStore.Images.Media.DATA};
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                int id = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    return cursor.getString(id);
                }
            } catch (Exception e) {
                ExceptionLogger.log(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    public interface ProgressListener {
        void onProgress(int value);
    }
}
