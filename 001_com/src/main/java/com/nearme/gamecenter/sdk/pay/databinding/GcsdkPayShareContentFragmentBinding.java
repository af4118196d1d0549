/*
 * Binds the views of the gcsdk_pay_share_content_fragment layout to typed fields so callers reach
 * them without repeated lookups. inflate builds the view tree and hands its root to bind. bind
 * looks up each child by ID, binds the nested QR-code section through
 * GcsdkPayShareQrcodeLayoutBinding.bind, and passes everything to the private constructor. Only
 * glV1 may be absent; any other missing view stops binding with a NullPointerException that names
 * its resource.
 */
package com.nearme.gamecenter.sdk.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.nearme.gamecenter.sdk.base.widget.ButtonWithAnim;
import com.nearme.gamecenter.sdk.pay.R;
import com.nearme.gamecenter.sdk.widget.SDKCustomConstraintLayout;

public final class GcsdkPayShareContentFragmentBinding implements ViewBinding {
    @NonNull
    private final SDKCustomConstraintLayout rootLayout;

    /**
     * Null when the layout in use has no view with ID glV1; callers must check before using it.
     */
    @Nullable
    public final Guideline glV1;

    /**
     * A nested binding for the included QR-code section, not a view; its own fields reach the
     * section's children.
     */
    @NonNull
    public final GcsdkPayShareQrcodeLayoutBinding layoutQrcode;

    @NonNull
    public final LinearLayout llAmountInfo;

    @NonNull
    public final ButtonWithAnim payShareBtn;

    @NonNull
    public final TextView tvPayShareAmount;

    @NonNull
    public final TextView tvPayShareAmountTitle;

    @NonNull
    public final TextView tvPayShareProductName;

    /**
     * Private so instances come only from bind, which has already checked that every non-null
     * field was found.
     */
    private GcsdkPayShareContentFragmentBinding(@NonNull SDKCustomConstraintLayout rootLayout,
            @Nullable Guideline glV1, @NonNull GcsdkPayShareQrcodeLayoutBinding layoutQrcode,
            @NonNull LinearLayout llAmountInfo, @NonNull ButtonWithAnim payShareBtn,
            @NonNull TextView tvPayShareAmount, @NonNull TextView tvPayShareAmountTitle,
            @NonNull TextView tvPayShareProductName) {
        this.rootLayout = rootLayout;
        this.glV1 = glV1;
        this.layoutQrcode = layoutQrcode;
        this.llAmountInfo = llAmountInfo;
        this.payShareBtn = payShareBtn;
        this.tvPayShareAmount = tvPayShareAmount;
        this.tvPayShareAmountTitle = tvPayShareAmountTitle;
        this.tvPayShareProductName = tvPayShareProductName;
    }

    @NonNull
    public SDKCustomConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        return getRootLayout();
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it.
     */
    @NonNull
    public static GcsdkPayShareContentFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent,
                                                              boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root rather than parent,
        // which bind needs; parent, if given, still supplies the layout params.
        View root = inflater.inflate(R.layout.gcsdk_pay_share_content_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GcsdkPayShareContentFragmentBinding bind(@NonNull View rootView) {
        // glV1 is optional; every other view is required and a missing one breaks out to the error below.
        Guideline glV1 = rootView.findViewById(R.id.glV1);
        // Holds the ID of the latest lookup, so after a break it names exactly the view that was
        // missing.
        int id;
        missingId: {
            id = R.id.layoutQrcode;
            View layoutQrcode = rootView.findViewById(id);
            if (layoutQrcode == null) {
                break missingId;
            }
            // Binding the nested section here means a child missing inside it throws from that
            // bind, before the remaining lookups below run.
            GcsdkPayShareQrcodeLayoutBinding binding_layoutQrcode = GcsdkPayShareQrcodeLayoutBinding.bind(layoutQrcode);

            id = R.id.llAmountInfo;
            LinearLayout llAmountInfo = rootView.findViewById(id);
            if (llAmountInfo == null) {
                break missingId;
            }

            id = R.id.payShareBtn;
            ButtonWithAnim payShareBtn = rootView.findViewById(id);
            if (payShareBtn == null) {
                break missingId;
            }

            id = R.id.tvPayShareAmount;
            TextView tvPayShareAmount = rootView.findViewById(id);
            if (tvPayShareAmount == null) {
                break missingId;
            }

            id = R.id.tvPayShareAmountTitle;
            TextView tvPayShareAmountTitle = rootView.findViewById(id);
            if (tvPayShareAmountTitle == null) {
                break missingId;
            }

            id = R.id.tvPayShareProductName;
            TextView tvPayShareProductName = rootView.findViewById(id);
            if (tvPayShareProductName == null) {
                break missingId;
            }

            // The cast assumes the layout's root is an SDKCustomConstraintLayout; any other root
            // type fails with a ClassCastException.
            return new GcsdkPayShareContentFragmentBinding((SDKCustomConstraintLayout) rootView, glV1,
                    binding_layoutQrcode, llAmountInfo, payShareBtn, tvPayShareAmount, tvPayShareAmountTitle,
                    tvPayShareProductName);
        }
        // Resources.getResourceName turns the numeric ID into the package:type/name form, so the
        // message shows a readable name instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
