/*
 * Holds typed references to a screen whose root is a ReboundLayout. It covers a nested scroll
 * view, a loading view, a recycler view, header, footer and divider views, several linear and
 * relative containers, and text views for account, bind state, balance and withdrawal. inflate
 * creates the layout unattached, optionally adds it to the parent, then calls bind. bind resolves
 * each child by id and constructs the holder only if all are found; otherwise it throws, naming
 * the first missing id.
 */
package com.nearme.gamecenter.sdk.redenvelope.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nearme.gamecenter.sdk.framework.ui.widget.GcsdkRecyclerView;
import com.nearme.gamecenter.sdk.framework.ui.widget.LoadingView;
import com.nearme.gamecenter.sdk.framework.widget.rebound.ReboundLayout;
import com.nearme.gamecenter.sdk.redenvelope.R;
import com.nearme.gamecenter.sdk.widget.GcsdkNestedScrollView;

public final class GcsdkRedEnvelopeDetailViewLayoutBinding implements ViewBinding {
  /**
   * getRoot returns this. bind passes the same root here and as reboundLayout.
   */
  @NonNull
  private final ReboundLayout rootLayout;

  @NonNull
  public final View allFlowDetailFooter;

  @NonNull
  public final View allFlowDetailHeader;

  @NonNull
  public final GcsdkNestedScrollView gcsdkContentView;

  /**
   * Same object as the root, not a separate child.
   */
  @NonNull
  public final ReboundLayout reboundLayout;

  @NonNull
  public final View listItemDivider;

  @NonNull
  public final LinearLayout amountDetailLayout;

  @NonNull
  public final LinearLayout flowDetailLayout;

  @NonNull
  public final LoadingView redEnvelopeDetailView;

  @NonNull
  public final RelativeLayout flowListLayout;

  @NonNull
  public final LinearLayout moreFlowDetailLayout;

  @NonNull
  public final GcsdkRecyclerView flowDetailRecyclerView;

  @NonNull
  public final TextView tvAlipayAccount;

  @NonNull
  public final TextView tvBindState;

  @NonNull
  public final TextView tvCurrentBalance;

  @NonNull
  public final TextView tvWithdrawal;

  /**
   * Private, so it is reached only through bind, or through inflate via bind.
   */
  private GcsdkRedEnvelopeDetailViewLayoutBinding(@NonNull ReboundLayout rootView,
      @NonNull View allFlowDetailFooter, @NonNull View allFlowDetailHeader,
      @NonNull GcsdkNestedScrollView gcsdkContentView, @NonNull ReboundLayout reboundLayout,
      @NonNull View listItemDivider, @NonNull LinearLayout amountDetailLayout,
      @NonNull LinearLayout flowDetailLayout, @NonNull LoadingView redEnvelopeDetailView,
      @NonNull RelativeLayout flowListLayout, @NonNull LinearLayout moreFlowDetailLayout,
      @NonNull GcsdkRecyclerView flowDetailRecyclerView, @NonNull TextView tvAlipayAccount,
      @NonNull TextView tvBindState, @NonNull TextView tvCurrentBalance,
      @NonNull TextView tvWithdrawal) {
    this.rootLayout = rootView;
    this.allFlowDetailFooter = allFlowDetailFooter;
    this.allFlowDetailHeader = allFlowDetailHeader;
    this.gcsdkContentView = gcsdkContentView;
    this.reboundLayout = reboundLayout;
    this.listItemDivider = listItemDivider;
    this.amountDetailLayout = amountDetailLayout;
    this.flowDetailLayout = flowDetailLayout;
    this.redEnvelopeDetailView = redEnvelopeDetailView;
    this.flowListLayout = flowListLayout;
    this.moreFlowDetailLayout = moreFlowDetailLayout;
    this.flowDetailRecyclerView = flowDetailRecyclerView;
    this.tvAlipayAccount = tvAlipayAccount;
    this.tvBindState = tvBindState;
    this.tvCurrentBalance = tvCurrentBalance;
    this.tvWithdrawal = tvWithdrawal;
  }

  @Override
  @NonNull
  public ReboundLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static GcsdkRedEnvelopeDetailViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not the parent. A non-null
    // parent still supplies the layout params.
    View root = inflater.inflate(R.layout.gcsdk_red_envelope_detail_view_layout, parent, false);
    // Attaching happens only after inflation. attachToParent true needs a non-null parent, because
    // addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GcsdkRedEnvelopeDetailViewLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // break missingId skips the return and keeps id at the failed lookup. With no lly_flowDetail
    // view, for example, the first five lookups succeed and id stays R.id.lly_flowDetail for the
    // message.
    missingId: {
      id = R.id.all_flow_detail_footer;
      View allFlowDetailFooter = rootView.findViewById(id);
      if (allFlowDetailFooter == null) {
        break missingId;
      }

      id = R.id.all_flow_detail_header;
      View allFlowDetailHeader = rootView.findViewById(id);
      if (allFlowDetailHeader == null) {
        break missingId;
      }

      id = R.id.gcsdk_content_view;
      // The typed local casts through findViewById's generic return. A view of another class
      // throws ClassCastException rather than reaching the missing-id path.
      GcsdkNestedScrollView gcsdkContentView = rootView.findViewById(id);
      if (gcsdkContentView == null) {
        break missingId;
      }

      // The root is cast in the middle of the lookups. A root that is not a ReboundLayout throws
      // ClassCastException here, before the later ids are checked.
      ReboundLayout reboundLayout = (ReboundLayout) rootView;

      id = R.id.list_item_divider;
      View listItemDivider = rootView.findViewById(id);
      if (listItemDivider == null) {
        break missingId;
      }

      id = R.id.lly_amountDetail;
      LinearLayout amountDetailLayout = rootView.findViewById(id);
      if (amountDetailLayout == null) {
        break missingId;
      }

      id = R.id.lly_flowDetail;
      LinearLayout flowDetailLayout = rootView.findViewById(id);
      if (flowDetailLayout == null) {
        break missingId;
      }

      id = R.id.lv_redEnvelopeDetail;
      LoadingView redEnvelopeDetailView = rootView.findViewById(id);
      if (redEnvelopeDetailView == null) {
        break missingId;
      }

      id = R.id.rly_flow_list_view;
      RelativeLayout flowListLayout = rootView.findViewById(id);
      if (flowListLayout == null) {
        break missingId;
      }

      id = R.id.rtl_moreFlowDetail;
      // Whatever view carries this id must be a LinearLayout, or this assignment throws
      // ClassCastException.
      LinearLayout moreFlowDetailLayout = rootView.findViewById(id);
      if (moreFlowDetailLayout == null) {
        break missingId;
      }

      id = R.id.rv_flowDetail;
      GcsdkRecyclerView flowDetailRecyclerView = rootView.findViewById(id);
      if (flowDetailRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_alipayAccount;
      TextView tvAlipayAccount = rootView.findViewById(id);
      if (tvAlipayAccount == null) {
        break missingId;
      }

      id = R.id.tv_bindState;
      TextView tvBindState = rootView.findViewById(id);
      if (tvBindState == null) {
        break missingId;
      }

      id = R.id.tv_currentBalance;
      TextView tvCurrentBalance = rootView.findViewById(id);
      if (tvCurrentBalance == null) {
        break missingId;
      }

      id = R.id.tv_withdrawal;
      TextView tvWithdrawal = rootView.findViewById(id);
      if (tvWithdrawal == null) {
        break missingId;
      }

      // The root is cast again for the first argument, so getRoot and reboundLayout return the
      // same object.
      return new GcsdkRedEnvelopeDetailViewLayoutBinding((ReboundLayout) rootView,
          allFlowDetailFooter, allFlowDetailHeader, gcsdkContentView, reboundLayout,
          listItemDivider, amountDetailLayout, flowDetailLayout, redEnvelopeDetailView,
          flowListLayout, moreFlowDetailLayout, flowDetailRecyclerView, tvAlipayAccount, tvBindState,
          tvCurrentBalance, tvWithdrawal);
    }
    // getResourceName expands the failed numeric id into package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the @NonNull contract, so bind never returns a partly filled holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
