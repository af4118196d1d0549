/*
 * Shows a full-screen image popup for a URL given to `newInstance`; `onBindData` loads the image
 * into the main view. The close button is made visible only after a successful load, and a
 * cancelled or failed load dismisses the dialog. The dialog is not cancelable, so it closes
 * through the close button, a failed load, or whatever the optional `PopupListener` does when the
 * image is tapped.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.AbstractDialogFragment;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.nearme.gamecenter.sdk.operation.R;

public class CommonImagePopupDialog extends AbstractDialogFragment implements View.OnClickListener {
    private ImageView mainPicView , closeView;
    private String imageUrl;
    private PopupListener listener;

    public static CommonImagePopupDialog newInstance(Context context,String picUrl) {
        Bundle args = new Bundle();
        // The bundle holds only the title style; the URL is kept in an instance field, not in the
        // arguments.
        args.putInt("BUNDLE_KEY_DIALOG_TITTLE_STYLE", 3);
        CommonImagePopupDialog commonImagePopupDialog = new CommonImagePopupDialog();
        commonImagePopupDialog.setImageUrl(picUrl);
        commonImagePopupDialog.setArguments(args);
        return commonImagePopupDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int theme = R.style.Theme_Gcsdk_Dialog_Custom;
        setStyle(STYLE_NO_FRAME, theme);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        View decorView = window.getDecorView();
        // Hides the status and navigation bars with immersive mode, reapplied each time the dialog
        // starts.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }


    @Override
    protected View onCreateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gcsdk_common_image_dialog, container, false);
    }

    @Override
    protected void onLoadData(Bundle savedInstanceState) {

    }

    @Override
    protected void onBindView(View rootView) {
        // The base class's title view is hidden. With the dialog not cancelable, back presses and
        // outside taps do not close it.
        mTittleView.setVisibility(View.GONE);
        setCancelable(false);
        mainPicView = rootView.findViewById(R.id.iv_mainPic);
        closeView = rootView.findViewById(R.id.iv_close);
        mainPicView.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    @Override
    protected void onReleaseView() {

    }

    @Override
    protected void onBindData() {
        ImageLoaderHelper.displayImage(imageUrl,mainPicView,null
                ,new ImageLoaderHelper.ImageLoadListener(){
                    @Override
                    public void onLoadingComplete(String imageUrl, ImageView view, Bitmap loadedImage) {
                        // The close button becomes visible only here, once the image has loaded;
                        // cancelled or failed loads dismiss instead.
                        closeView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUrl, ImageView view) {
                        dismiss();
                    }

                    @Override
                    public void onLoadingFailed(String imageUrl, ImageView view, String failReason) {
                        dismiss();
                    }
                });
    }

    @Override
    protected void onReleaseData() {

    }

    @Override
    public void onClick(View v) {
        // Close notifies the listener, then dismisses. A main-picture tap passes the dialog to the
        // listener and leaves it open, so dismissing is up to the listener.
        if (v.getId() == R.id.iv_close) {
            if (listener != null)listener.onCloseClick();
            dismiss();
        }else if (v.getId() == R.id.iv_mainPic){
            if (listener != null)listener.onMainPicClick(this);
        }
    }

    private void setImageUrl(String url) {
        imageUrl = url;
    }

    /**
     * Returns the dialog so it can be chained after `newInstance`; the listener may stay null, in
     * which case clicks only close or do nothing.
     */
    public CommonImagePopupDialog setListener(PopupListener listener){
        this.listener = listener;
        return this;
    }

    public interface PopupListener{
        void onMainPicClick(CommonImagePopupDialog dialog);
        void onCloseClick();
    }

}
