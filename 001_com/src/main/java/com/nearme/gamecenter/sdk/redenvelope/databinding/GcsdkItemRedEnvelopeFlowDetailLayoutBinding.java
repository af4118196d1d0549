/*
 * inflate creates the item layout unattached, optionally adds it to the parent, then hands the
 * root to bind. bind resolves the three text views by id and builds the holder, or throws naming
 * the first id it could not find.
 */
package com.nearme.gamecenter.sdk.redenvelope.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.nearme.gamecenter.sdk.redenvelope.R;

/**
 * Holds the views of gcsdk_item_red_envelope_flow_detail_layout, one red envelope record: its
 * name, its time and its amount.
 */
public final class GcsdkItemRedEnvelopeFlowDetailLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootLayout;

  @NonNull
  public final TextView tvFlowName;

  @NonNull
  public final TextView tvFlowTime;

  @NonNull
  public final TextView tvFlowAmount;

  /**
   * Private, so instances come only from bind or from inflate through bind.
   */
  private GcsdkItemRedEnvelopeFlowDetailLayoutBinding(LinearLayout rootLayout, TextView tvFlowName,
      TextView tvFlowTime, TextView tvFlowAmount) {
    this.rootLayout = rootLayout;
    this.tvFlowName = tvFlowName;
    this.tvFlowTime = tvFlowTime;
    this.tvFlowAmount = tvFlowAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static GcsdkItemRedEnvelopeFlowDetailLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root itself is returned. A non-null parent still
    // supplies its layout params.
    View root = inflater.inflate(R.layout.gcsdk_item_red_envelope_flow_detail_layout, parent, false);
    // Adding the view by hand gives the same tree as inflating attached, while keeping the root
    // for bind. attachToParent true needs a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GcsdkItemRedEnvelopeFlowDetailLayoutBinding bind(View rootView) {
    int id;
    // break missingId skips the return and leaves id at the failed lookup. With no tv_flowTime
    // view, for example, the name lookup succeeds, id stays R.id.tv_flowTime, and the message
    // names it.
    missingId: {
      id = R.id.tv_flowName;
      // The explicit cast throws ClassCastException if the view with this id is not a TextView.
      TextView tvFlowName = (TextView) rootView.findViewById(id);
      if (tvFlowName == null) {
        break missingId;
      }
      id = R.id.tv_flowTime;
      TextView tvFlowTime = (TextView) rootView.findViewById(id);
      if (tvFlowTime == null) {
        break missingId;
      }
      id = R.id.tv_flowAmount;
      TextView tvFlowAmount = (TextView) rootView.findViewById(id);
      if (tvFlowAmount == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new GcsdkItemRedEnvelopeFlowDetailLayoutBinding((LinearLayout) rootView, tvFlowName,
          tvFlowTime, tvFlowAmount);
    }
    // getResourceName expands the numeric id into package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
