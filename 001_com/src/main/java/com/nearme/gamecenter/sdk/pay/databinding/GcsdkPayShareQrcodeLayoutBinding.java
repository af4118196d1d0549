/*
 * Binds the QR-code section, a tree with an SDKCustomConstraintLayout root holding two guidelines,
 * QR-code images, timer texts and operation tips, to typed fields. It offers only bind, not
 * inflate: GcsdkPayShareContentFragmentBinding.bind calls it on the included layoutQrcode view.
 * bind looks up ten children in a fixed order and builds the binding through the private
 * constructor. Every view is required, so the first missing one ends binding with a
 * NullPointerException naming its resource, and that exception also aborts the enclosing content
 * binding.
 */
package com.nearme.gamecenter.sdk.pay.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.nearme.gamecenter.sdk.pay.R;
import com.nearme.gamecenter.sdk.widget.SDKCustomConstraintLayout;

public final class GcsdkPayShareQrcodeLayoutBinding implements ViewBinding {
    @NonNull
    private final SDKCustomConstraintLayout rootLayout;

    @NonNull
    public final Guideline glH1;

    @NonNull
    public final Guideline glH2;

    @NonNull
    public final ImageView payShareQrcode;

    @NonNull
    public final View payShareQrcodeBg;

    @NonNull
    public final ImageView payShareQrcodeOvertime;

    @NonNull
    public final TextView payShareRemainingTime;

    @NonNull
    public final TextView payShareRemainingTimeTitle;

    @NonNull
    public final TextView payShareTitle;

    @NonNull
    public final TextView tvOperationTip1;

    @NonNull
    public final TextView tvOperationTip2;

    /**
     * Private, so each instance comes from bind after all ten lookups succeed.
     */
    private GcsdkPayShareQrcodeLayoutBinding(@NonNull SDKCustomConstraintLayout rootLayout,
            @NonNull Guideline glH1, @NonNull Guideline glH2, @NonNull ImageView payShareQrcode,
            @NonNull View payShareQrcodeBg, @NonNull ImageView payShareQrcodeOvertime,
            @NonNull TextView payShareRemainingTime, @NonNull TextView payShareRemainingTimeTitle,
            @NonNull TextView payShareTitle, @NonNull TextView tvOperationTip1,
            @NonNull TextView tvOperationTip2) {
        this.rootLayout = rootLayout;
        this.glH1 = glH1;
        this.glH2 = glH2;
        this.payShareQrcode = payShareQrcode;
        this.payShareQrcodeBg = payShareQrcodeBg;
        this.payShareQrcodeOvertime = payShareQrcodeOvertime;
        this.payShareRemainingTime = payShareRemainingTime;
        this.payShareRemainingTimeTitle = payShareRemainingTimeTitle;
        this.payShareTitle = payShareTitle;
        this.tvOperationTip1 = tvOperationTip1;
        this.tvOperationTip2 = tvOperationTip2;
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
     * rootView must be the section's own root, an SDKCustomConstraintLayout, not a view above it,
     * since it is cast below.
     */
    @NonNull
    public static GcsdkPayShareQrcodeLayoutBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below.
        int id;
        missingId: {
            // Some resource IDs, like gl_h1, use underscores while the fields use camelCase;
            // renaming a view in the layout means changing its ID here as well.
            id = R.id.gl_h1;
            Guideline glH1 = rootView.findViewById(id);
            if (glH1 == null) {
                break missingId;
            }

            id = R.id.gl_h2;
            Guideline glH2 = rootView.findViewById(id);
            if (glH2 == null) {
                break missingId;
            }

            id = R.id.pay_share_qrcode;
            ImageView payShareQrcode = rootView.findViewById(id);
            if (payShareQrcode == null) {
                break missingId;
            }

            id = R.id.payShareQrcodeBg;
            // Looked up as a plain View, so any view type with this ID is accepted.
            View payShareQrcodeBg = rootView.findViewById(id);
            if (payShareQrcodeBg == null) {
                break missingId;
            }

            id = R.id.pay_share_qrcode_overtime;
            ImageView payShareQrcodeOvertime = rootView.findViewById(id);
            if (payShareQrcodeOvertime == null) {
                break missingId;
            }

            id = R.id.payShareRemainingTime;
            TextView payShareRemainingTime = rootView.findViewById(id);
            if (payShareRemainingTime == null) {
                break missingId;
            }

            id = R.id.payShareRemainingTimeTitle;
            TextView payShareRemainingTimeTitle = rootView.findViewById(id);
            if (payShareRemainingTimeTitle == null) {
                break missingId;
            }

            id = R.id.pay_share_title;
            TextView payShareTitle = rootView.findViewById(id);
            if (payShareTitle == null) {
                break missingId;
            }

            id = R.id.tvOperationTip1;
            TextView tvOperationTip1 = rootView.findViewById(id);
            if (tvOperationTip1 == null) {
                break missingId;
            }

            id = R.id.tvOperationTip2;
            TextView tvOperationTip2 = rootView.findViewById(id);
            if (tvOperationTip2 == null) {
                break missingId;
            }

            // Reached only when all ten lookups returned non-null; the cast fails with a
            // ClassCastException if the root is not an SDKCustomConstraintLayout.
            return new GcsdkPayShareQrcodeLayoutBinding((SDKCustomConstraintLayout) rootView, glH1, glH2,
                    payShareQrcode, payShareQrcodeBg, payShareQrcodeOvertime, payShareRemainingTime,
                    payShareRemainingTimeTitle, payShareTitle, tvOperationTip1, tvOperationTip2);
        }
        // id holds the last ID tried; if pay_share_qrcode and tvOperationTip2 are both missing,
        // the error names pay_share_qrcode, because it is checked first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
