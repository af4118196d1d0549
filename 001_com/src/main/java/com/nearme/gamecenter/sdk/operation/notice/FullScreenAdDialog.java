/*
 * Shows a full-screen, non-cancelable dialog for one splash notice, laid out as either an image
 * notice or a text notice. onCreate binds and fills the views and reports an exposure stat, and
 * onStart then applies immersive window flags. The image comes from the bitmap that
 * FullScreenAdManager preloaded, or is fetched by URL when that bitmap is null. The commit button
 * is the only way out: onFinished clears the shared bitmap, dismisses the dialog, finishes the
 * host Activity and then hands control to the preload service.
 */
package com.nearme.gamecenter.sdk.operation.notice;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.callback.ClickCallback;
import com.nearme.gamecenter.sdk.framework.interactive.PreloadInterface;
import com.nearme.gamecenter.sdk.framework.oaps.GcLauncherManager;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.ui.dialog.BaseDialog;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.nearme.gamecenter.sdk.operation.JumpClickListener;
import com.nearme.gamecenter.sdk.operation.R;
import com.oppo.game.sdk.domain.dto.SplashNoticeDto;
import com.belraren.imageloader.DisplayOptions;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FullScreenAdDialog extends BaseDialog {
    /**
     * Matched against notice.getType(); a notice of any other type leaves the image, title and
     * content views as the layout defines them.
     */
    private final int typeImage = 5;
    private final int typeText = 6;
    private final String brandOnePlus = "ONEPLUS";

    /**
     * Read without null checks in onCreate and playInAnimation, so the constructor must receive a
     * non-null DTO.
     */
    private SplashNoticeDto notice;

    private TextView titleView, contentView, timeView, commitButton;
    private ImageView imageView;
    private LinearLayout signatureView;

    public FullScreenAdDialog(Activity context, SplashNoticeDto dto) {
        super(context);
        notice = dto;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gcsdk_os14_fullscreen_announcement_popup_view);
        // Stretches the window over the whole screen so the announcement layout covers the host
        // Activity.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        this.setCanceledOnTouchOutside(false);
        // With back and outside touches both disabled, the commit button's onFinished is the only
        // path that dismisses the dialog.
        this.setCancelable(false);

        playInAnimation();

        // Exposure stat tagged with the notice id; it is sent each time onCreate runs.
        StatHelper.reportFlag(context, "100156", "5605", String.valueOf(notice.getId()), false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Done in onStart rather than onCreate, so the immersive flags are applied again on every
        // start.
        changeDialogMask();
    }

    /**
     * Any exception thrown while changing the window is logged and swallowed, and the dialog then
     * keeps its default window flags.
     */
    private void changeDialogMask() {
        try {
            Window window = getWindow();
            // 隐藏底部导航栏和顶部状态栏
            window.getDecorView().setSystemUiVisibility(registerToActivity());

            WindowManager.LayoutParams lp = window.getAttributes();

            // For devices with notches
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Only API 28 and later know the cutout mode, so older devices skip it and content
                // stays clear of a notch.
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            window.setAttributes(lp);

        } catch (Exception e) {
            Log.i("发生错误", e.getMessage() + "\n" + e.getCause());
            e.printStackTrace();
        }

    }


    /**
     * Protected so that a subclass can supply different visibility flags; changeDialogMask applies
     * whatever this returns to the decor view.
     */
    protected int registerToActivity() {
        // 沉浸式，隐藏导航栏和状态栏
        return View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_IMMERSIVE |
                View.SYSTEM_UI_FLAG_FULLSCREEN;
    }

    /**
     * Looks up every view, then fills the date, signature, image or text and finally the button.
     * It must run after setContentView, because otherwise findViewById returns null.
     */
    private void playInAnimation() {
        titleView = (TextView) findViewById(R.id.gcsdk_os14_fullscreen_announcement_popup_title);
        contentView = (TextView) findViewById(R.id.gcsdk_os14_fullscreen_announcement_popup_content);
        commitButton = (TextView) findViewById(R.id.gcsdk_os14_fullscreen_announcement_popup_commit_button);
        imageView = (ImageView) findViewById(R.id.gcsdk_os14_fullscreen_announcement_popup_imageview);

        signatureView = (LinearLayout) findViewById(R.id.gcsdk_os14_fullscreen_announcement_popup_signature);
        timeView = (TextView) findViewById(R.id.gcsdk_os14_fullscreen_announcement_popup_time);

        // A boxed Long, so an absent start time arrives as null and hides the date row instead of
        // showing 1970.
        Long timeStamp = notice.getStartTime();
        if (null == timeStamp) {
            timeView.setVisibility(View.GONE);
        } else {
            timeView.setVisibility(View.VISIBLE);
            formatDate(timeStamp);
        }
        // 该品牌机型不显示签名
        if (brandOnePlus.equalsIgnoreCase(Build.BRAND)) {
            signatureView.setVisibility(View.GONE);
        }

        // 5为图片公告，6为文字公告
        if (typeImage == notice.getType()) {
            // The bitmap preloaded by pullSplashAd is preferred; the URL load is only a fallback,
            // and a notice with neither leaves the image view empty.
            Bitmap bitmap = FullScreenAdManager.getInstance().getBitmap();
            if (null != bitmap) {
                imageView.setBackground(new BitmapDrawable(bitmap));
            } else if (!TextUtils.isEmpty(notice.getUrl())) {
                try {
                    ImageLoaderHelper.getInstance().loadImage(notice.getUrl(), imageView, new DisplayOptions.Builder().build());
                } catch (Exception e) {
                    ExceptionLogger.log(e);
                }

            }
        } else if (typeText == notice.getType()) {
            titleView.setText(notice.getTitle());
            contentView.setText(Html.fromHtml(notice.getContent()));
        }

        bindCommitButton();
    }

    private void formatDate(long timeStamp) {
        // Formats in the device's default time zone, so the same stamp can show different days,
        // e.g. 0 is 1970/01/01 in UTC but 1969/12/31 west of it.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        String date = sdf.format(new Date(timeStamp));
        timeView.setText(date);
    }

    private void bindCommitButton() {
        // Three cases are possible. When OAPS is supported and a jump target exists, the button
        // shows the browse label and jumps; in every other case it shows the got-it label and only
        // closes.
        if (GcLauncherManager.isOapsSupported(context)) {
            if (!TextUtils.isEmpty(notice.getJumpContent())) {
                commitButton.setText(R.string.gcsdk_browse_gc);
                // Whether the jump succeeds or fails, the dialog closes the same way.
                ClickCallback clickCallback = new ClickCallback() {
                    @Override
                    public void onSuccess() {
                        onFinished();
                    }

                    @Override
                    public void onFailure() {
                        onFinished();
                    }
                };
                // This is the only branch that sets the button visible explicitly; the got-it
                // branches rely on the layout's own visibility.
                commitButton.setVisibility(View.VISIBLE);
                commitButton.setOnClickListener(new JumpClickListener(notice.getSkipType(), notice.getJumpContent(), context,
                        "100156", "5603", "", clickCallback, notice.getId()));
            } else {
                commitButton.setText(R.string.gcsdk_get_it);
                commitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onFinished();
                    }
                });
            }

        } else {
            commitButton.setText(R.string.gcsdk_get_it);
            commitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFinished();
                }
            });
        }

    }

    private void onFinished() {
        // Drops the singleton's reference first, so the decoded image is not kept after the notice
        // closes.
        FullScreenAdManager.getInstance().clearBitmap();

        if (isShowing()) {
            dismiss();
        }

        // The dialog was built with an Activity, so its host is finished once the notice is done;
        // an Activity already finishing is left alone.
        if (null != context && context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }

        // Same hand-off that FullScreenAdManager.preloadNext makes, so the flow continues whether
        // a splash notice was shown or not.
        PreloadInterface service = ServiceLocator.getService(PreloadInterface.class);
        if (null != service) {
            service.justEnterGame(context);
        }
    }
}
