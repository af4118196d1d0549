/*
 * Shows a privacy notice with two panes: a text pane and a WebView loaded with a fixed page, where
 * tapping a fixed character range of the text hides the text pane and shows the web pane.
 * showConfirmButtons sets two buttons: the first exits the game and the second runs the caller's
 * listener. Exiting uses SdkUtil when the dialog's context is a BaseActivity and otherwise asks
 * the GameProcessInterface service to end the game and plugin processes; any throwable falls back
 * to a system exit. Dismissing also finishes the top activity when it is a VerifyDialogActivity.
 */
package com.nearme.gamecenter.sdk.operation.anti_indulgence.item;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.talmerel.base.inter.GameProcessInterface;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.base.utils.WebViewHelper;
import com.nearme.gamecenter.sdk.base.widget.ScrollableTextLayout;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.ui.dialog.BaseNewStyleSystemDialog;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.anti_indulgence.VerifyDialogActivity;

import androidx.core.content.ContextCompat;

public class PrivacyDialog extends BaseNewStyleSystemDialog {

    /**
     * Fields rather than locals, because the span's click handler swaps their visibility after
     * initContent has returned.
     */
    private LinearLayout webLayout;
    private LinearLayout textLayout;

    public PrivacyDialog(Context context) {
        super(context);
    }

    /**
     * The exit handler is passed to setButtons first and the caller's listener second.
     */
    public void showConfirmButtons(View.OnClickListener cancelView) {
        //真正的退出游戏按钮
        setButtons(getContext().getString(R.string.aind_privicy_reduce),
                getContext().getString(R.string.aind_privicy_accept), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Reported before any exit call, so it is sent while the process is
                            // still running.
                            StatHelper.reportFlag(getContext(), "100165", "1186", "0", false);
                            if (dialogContext instanceof BaseActivity) {
                                SdkUtil.exitGame((BaseActivity) dialogContext,
                                        ((BaseActivity) dialogContext).getProxyActivity());
                            } else {
                                // If the service is not registered, nothing happens and the dialog
                                // stays open.
                                GameProcessInterface gameInterface = ServiceLocator.getService(GameProcessInterface.class);
                                if (gameInterface != null) {
                                    gameInterface.exitCurrentGameProcess(
                                            getContext().getApplicationContext());
                                    gameInterface.exitCurrentSdkPluginProcess(getContext());
                                }
                            }
                        } catch (Throwable ignore) {
                            ExceptionLogger.log(ignore);
                            GameProcessInterface gameInterface = ServiceLocator.getService(GameProcessInterface.class);
                            if (gameInterface != null) {
                                gameInterface.callSystemExit();
                            }
                        }
                    }
                }, cancelView);
    }

    @Override
    protected void initContent() {
        // Reported each time the content is built, separately from the exit report.
        StatHelper.reportFlag(getContext(), "100165", "1187", "0", false);
        View root = layoutInflater.inflate(R.layout.gcsdk_layout_aind_privacy_dialog, null);
        contentContainer.addView(root);
        webLayout = root.findViewById(R.id.gcsdk_aind_privacy_web_ll);
        WebView web = root.findViewById(R.id.gcsdk_aind_privacy_web);
        textLayout = root.findViewById(R.id.aind_privacy_content_ll);
        ScrollableTextLayout contentLayout = root.findViewById(R.id.aind_privacy_content);

        // The WebView is configured before loadUrl so the settings apply to this load.
        WebViewHelper.initWebView(web);
        web.loadUrl("https://docs.example/static/gamecenter/sdk/doc/child-privacy.html?c=0");

        // Must follow the findViewById calls, because the span's click reads webLayout and
        // textLayout.
        setPrivacyText(contentLayout);

        GameLogger.logDebug("AIndPrivacyDialog", new Object[]{"initContent"});
    }

    private void setPrivacyText(ScrollableTextLayout contentLayout) {
        SpannableString spanString = new SpannableString(
                getContext().getString(R.string.aind_privacy_content));

        // 点击该段文字后切换显示网页版隐私说明
        spanString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                webLayout.setVisibility(View.VISIBLE);
                textLayout.setVisibility(View.GONE);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(dialogContext,
                        R.color.gcsdkColorContainerTheme));
                ds.setUnderlineText(false);
            }
        }, 78, 88, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        contentLayout.setText(spanString);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        BaseActivity activity = BaseActivity.getTopActivity();
        // Only a VerifyDialogActivity on top is finished; any other top activity stays open.
        if (activity != null && activity instanceof VerifyDialogActivity) {
            activity.finish();
        }
    }
}
