/*
 * Binds a RelativeLayout title bar, with back and close images and a title text, to typed fields.
 * bind finds the three children by id in the order back, title_text, close, and throws on the
 * first one missing, naming its resource. There is no inflate method, so this binding is built
 * only from a view that already exists, such as the included title area that the dialog layout
 * binding passes in.
 */
package com.nearme.gamecenter.sdk.framework.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.nearme.gamecenter.sdk.framework.R;

public final class GcsdkFrameworkDialogCommonTittleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView close;

  private GcsdkFrameworkDialogCommonTittleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back, @NonNull TextView titleText, @NonNull ImageView close) {
    this.rootView = rootView;
    this.back = back;
    this.titleText = titleText;
    this.close = close;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static GcsdkFrameworkDialogCommonTittleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so if the bar has none of its children the error names back.
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      // The cast expects the passed root to be a RelativeLayout; any other root type fails here
      // with a ClassCastException.
      return new GcsdkFrameworkDialogCommonTittleBinding((RelativeLayout) rootView, back, titleText, close);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
