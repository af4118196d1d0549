/*
 * Binds the views of the gcsdk_clear_hide_edittext_layout resource to typed final fields. inflate
 * creates the view tree and hands it to bind, which looks up the text field, clear button, hide
 * toggle and bottom line by ID and throws as soon as one is absent. The layout's root must be a
 * FrameLayout, because bind casts it.
 */
package com.nearme.gamecenter.sdk.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nearme.gamecenter.sdk.framework.R;

public final class GcsdkClearHideEdittextLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText content;

  @NonNull
  public final ImageView clearBtn;

  @NonNull
  public final ToggleButton hideBtn;

  @NonNull
  public final View bottomLine;

  private GcsdkClearHideEdittextLayoutBinding(@NonNull FrameLayout rootView, @NonNull EditText content, @NonNull ImageView clearBtn, @NonNull ToggleButton hideBtn, @NonNull View bottomLine) {
    this.rootView = rootView;
    this.content = content;
    this.clearBtn = clearBtn;
    this.hideBtn = hideBtn;
    this.bottomLine = bottomLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static GcsdkClearHideEdittextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GcsdkClearHideEdittextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout parameters; attaching
    // happens through addView below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.gcsdk_clear_hide_edittext_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GcsdkClearHideEdittextLayoutBinding bind(@NonNull View rootView) {
    // id always holds the ID of the latest lookup, so when a lookup fails and break leaves the
    // labeled block, the message names exactly that missing view.
    int id;
    missingId: {
      id = R.id.gcsdk_edit_text_layout_content;
      EditText content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.gcsdk_edit_text_layout_clear_btn;
      ImageView clearBtn = rootView.findViewById(id);
      if (clearBtn == null) {
        break missingId;
      }

      id = R.id.gcsdk_edit_text_layout_hide_btn;
      ToggleButton hideBtn = rootView.findViewById(id);
      if (hideBtn == null) {
        break missingId;
      }

      id = R.id.gcsdk_edit_text_layout_bottom_line;
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      // Reached only when all four views were found; the cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new GcsdkClearHideEdittextLayoutBinding((FrameLayout) rootView, content, clearBtn, hideBtn, bottomLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
