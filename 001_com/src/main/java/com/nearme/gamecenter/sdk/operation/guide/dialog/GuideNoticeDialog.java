/*
 * Notice dialog for the login guide that shows a text message and, in the strong-button style, a
 * web page loaded from a URL. The style flag must be set before onCreateContentView runs, because
 * the layout is chosen there and only the strong layout supplies the browser. Content and URL can
 * be set before or after the view exists: the setters store the value and apply it at once if the
 * view is built, and onCreateContentView applies whatever was stored.
 */
package com.nearme.gamecenter.sdk.operation.guide.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.ui.dialog.BaseNewStyleDialog;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.webview.browser.NearmeBrowser;
import com.nearme.gamecenter.sdk.operation.webview.config.WebViewConfigurator;

/**
 * 登录引导的通告弹窗
 */
public class GuideNoticeDialog extends BaseNewStyleDialog {

    /**
     * Stays null with the plain text layout, so URL loading is skipped there.
     */
    private NearmeBrowser mBrowser;
    private TextView mContentText;
    private String mContent;
    private String mUrl;
    private boolean mStrongButton = false;
    private WebViewConfigurator mWebViewLoader;

    public GuideNoticeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreateContentView() {
        mWebViewLoader = new WebViewConfigurator(context);
        View view;
        if (mStrongButton) {
            view = layoutInflater.inflate(R.layout.gcsdk_base_new_style_content_raw_strong_btn_style, null);
            mBrowser = (NearmeBrowser) view.findViewById(R.id.gcsdk_login_guide_notice_webview);
        } else {
            view = layoutInflater.inflate(R.layout.gcsdk_base_new_style_content_text_view, null);
        }
        contentContainer.addView(view);
        contentContainer.requestLayout();

        // Looked up in whichever layout was inflated. The stored content is applied here in case
        // setContent ran before the view existed.
        mContentText = (TextView) view.findViewById(R.id.gcsdk_base_new_style_content_text);
        mContentText.setText(mContent);
        if (mBrowser != null && mUrl != null) {
            mWebViewLoader.configure(context, mBrowser, mUrl);
        }
    }

    public void setContent(String content) {
        this.mContent = content;
        if (mContentText != null) {
            mContentText.setText(content);
        }
    }

    public void setUrl(String url) {
        this.mUrl = url;
        if (mBrowser != null) {
            mWebViewLoader.configure(context, mBrowser, mUrl);
        }
    }

    public void setStrongButtonStyle(boolean strongButton) {
        this.mStrongButton = strongButton;
    }

    /**
     * Two buttons, cancel (left) and login (right).
     */
    public void setActionButtons(View.OnClickListener loginListener, View.OnClickListener cancelListener) {
        // setButtons takes the cancel label and listener before the login ones, hence the swapped
        // order relative to this method's parameters.
        setButtons(getContext().getString(R.string.gcsdk_global_cancel),
                getContext().getString(R.string.gcsdk_global_login), cancelListener, loginListener);
    }
}
