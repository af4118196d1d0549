/*
 * Dialog fragment that shows a title, HTML-formatted content and two buttons taken from a
 * WelfareDialogData, placed near the bottom of the screen. The data must be set through
 * newInstance or setData before onBindData runs, because every text is read from it. Each button
 * click dismisses the dialog first and then forwards to the optional ButtonCallback, the left
 * button to onLeftClick and the right to onRightClick.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.AbstractDialogFragment;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.model.WelfareDialogData;
import com.platform.usercenter.tools.ui.SizeUtils;

public class TextPopupDialog  extends AbstractDialogFragment  implements View.OnClickListener  {
  private View rootView;

  private TextView titleView;

  private TextView contentView;

  private TextView leftButton;
  private TextView rightButton;

  private ButtonCallback callback;
  private WelfareDialogData data;

  public static TextPopupDialog newInstance(Context context, WelfareDialogData data) {
    // The data is held in a field on the new instance, not in the arguments bundle.
    TextPopupDialog dialog = new TextPopupDialog();
    dialog.setData(data);
    return dialog;
  }

  @Override
  protected View onCreateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.gcsdk_text_dialog, container, false);
  }

  @Override
  protected void onBindView(View rootView) {
    setBackgroundDrawable(R.drawable.gcsdk_bg_round_transparent);

    this.rootView = rootView.findViewById(R.id.gcsdk_base_new_style_dialog_root);
    this.titleView = rootView.findViewById(R.id.gcsdk_dialog_title_tv);
    this.contentView = rootView.findViewById(R.id.gcsdk_text_content_tv);
    this.leftButton = rootView.findViewById(R.id.gcsdk_base_new_style_dialog_column_left_btn);
    this.rightButton = rootView.findViewById(R.id.gcsdk_base_new_style_dialog_column_right_btn);

    leftButton.setOnClickListener(this);
    rightButton.setOnClickListener(this);
  }

  @Override
  protected void initTittle() {
    // The base title view is hidden because this layout has its own title view, filled in
    // onBindData.
    mTittleView.setVisibility(View.GONE);
    layoutDialogToBottom();
  }

  @Override
  protected void onBindData() {

    // data must be non-null here. Html.fromHtml turns tags in the content into formatting instead
    // of showing them as text.
    contentView.setText(Html.fromHtml(data.getContent()));
    titleView.setText(data.getTitle());
    leftButton.setText(data.getLeftButtonText());
    rightButton.setText(data.getRightButtonText());
  }

  @Override
  protected void onLoadData(Bundle bundle) {

  }

  @Override
  protected void onReleaseData() {

  }

  @Override
  protected void onReleaseView() {

  }

  public TextPopupDialog setCallback(ButtonCallback callback) {
    this.callback = callback;
    return this;
  }

  public void setData(WelfareDialogData data) {
    this.data = data;
  }

  @Override
  public void onClick(View v) {
    if(v.getId() == R.id.gcsdk_base_new_style_dialog_column_left_btn) {
      // Dismissing before the callback means the callback runs while the dialog is already
      // closing; with no callback the click only closes it.
      dismiss();
      if(callback != null) {
        callback.onLeftClick();
      }

    } else if(v.getId() == R.id.gcsdk_base_new_style_dialog_column_right_btn) {
      dismiss();
      if(callback != null) {
        callback.onRightClick();
      }
    }
  }

  public void layoutDialogToBottom() {
    try{
      // getDialog() is null before the dialog exists. The catch turns that, or any other failure,
      // into a log line and leaves the default position.
      Window window = getDialog().getWindow();
      WindowManager.LayoutParams lp = window.getAttributes();
      // With BOTTOM gravity, lp.y is the offset up from the bottom edge: 24dp converted to pixels
      // for the screen density.
      window.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
      lp.y = SizeUtils.dp2px(24f);
      window.setAttributes(lp);
    } catch(Throwable throwable) {
      GameLogger.logError("TextPopupDialog", "layoutDialogToBottom error:" + throwable.getMessage());
    }
  }

  public interface ButtonCallback {

    public void onLeftClick();
    public void onRightClick();
  }
}
