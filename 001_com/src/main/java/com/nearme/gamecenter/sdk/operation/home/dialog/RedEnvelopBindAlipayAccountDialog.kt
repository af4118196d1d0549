/*
 * Shows a red-envelope dialog that hosts a BindAlipayAccountView inside a scroll view. It picks
 * the view's rule from RedEnvelopeHelper by screen orientation. onCreateLayout inflates the
 * binding, and onBindView builds the view and wires its callback: one path dismisses the dialog,
 * the other routes to an H5 page for the privacy link. onStart wraps the height, hides the close
 * image, blocks cancel by back press and outside touch, and sets immersive system UI flags.
 * binding is lateinit, so onCreateLayout must run before onBindView reads it.
 */
package com.nearme.gamecenter.sdk.operation.home.dialog

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.nearme.gamecenter.sdk.base.utils.DeviceUtils
import com.nearme.gamecenter.sdk.framework.router.activity.ActivityRouter
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.AbstractDialogFragment
import com.nearme.gamecenter.sdk.framework.utils.AppUtil
import com.nearme.gamecenter.sdk.operation.R
import com.nearme.gamecenter.sdk.operation.databinding.GcsdkLayoutDialogRedEnvelopeBindAlipayAccountBinding
import com.nearme.gamecenter.sdk.redenvelope.callback.BindAlipayAccountCallback
import com.nearme.gamecenter.sdk.redenvelope.RedEnvelopeHelper
import com.nearme.gamecenter.sdk.redenvelope.view.BindAlipayAccountView

class RedEnvelopBindAlipayAccountDialog : AbstractDialogFragment() {

    /**
     * Assigned only in onCreateLayout; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: GcsdkLayoutDialogRedEnvelopeBindAlipayAccountBinding

    companion object Instance {

        fun newInstance(): RedEnvelopBindAlipayAccountDialog {
            return RedEnvelopBindAlipayAccountDialog()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style value is 1 when DeviceUtils.isFitSystemWindows(context) is true, and 8
        // otherwise.
        mTittleStyle = if (DeviceUtils.isFitSystemWindows(context)) {
            1
        } else {
            8
        }
    }

    override fun onLoadData(extra: Bundle) {
        mTittleString = context.getString(R.string.gcsdk_alipay_red_envelope_bind_alipay_account)
    }

    override fun onCreateLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with attachToRoot false, so the container supplies only layout params and the
        // returned root is attached by the fragment.
        binding = GcsdkLayoutDialogRedEnvelopeBindAlipayAccountBinding
            .inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onBindView(view: View) {
        // Orientation is read once, at bind time, to choose between the landscape and portrait
        // rules passed to the view.
        val alipayRule = if (AppUtil.isLandscape()) {
            RedEnvelopeHelper.getLandscapeRule()
        } else {
            RedEnvelopeHelper.getPortraitRule()
        }
        val bindAlipayAccountView = BindAlipayAccountView(alipayRule, context)

        mTittleView.visibility = View.GONE

        // The callback is the dialog's link to the view: onDismiss closes this dialog, and
        // onOpenPrivacy opens privacyUrl in a separate page.
        bindAlipayAccountView.bindAlipayAccountCallback = object : BindAlipayAccountCallback {
            override fun onDismiss() {
                dismiss()
            }

            override fun onOpenPrivacy(privacyUrl: String) {
                // The extras ask the router for the /frag/h5 fragment with its title hidden, and
                // pass the link under "url".
                val bundle = Bundle()
                bundle.putString("BUNDLE_KEY_FRAG_URL", "/frag/h5")
                bundle.putBoolean("BUNDLE_KEY_DIALOG_HIDE_TITTLE", true)
                bundle.putString("url", privacyUrl)
                // If getPlugin() returns null, nothing opens; a non-null result that is not an
                // Activity throws ClassCastException at the cast.
                getPlugin()?.let { ActivityRouter(it as Activity, "games://sdk/frag/jump_h5_page")
                    .putExtras(bundle)
                    .start()}
            }
        }
        binding.scrollView.addView(bindAlipayAccountView)
    }

    override fun onBindData() {
        // do nothing
    }

    override fun onReleaseData() {
        // do nothing
    }

    override fun onReleaseView() {
        // do nothing
    }

    override fun onStart() {
        super.onStart()
        // Falls back to MATCH_PARENT by WRAP_CONTENT params when the view has none; either way,
        // the height is then forced to WRAP_CONTENT.
        val layoutParams: ViewGroup.LayoutParams = view?.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        view?.layoutParams = layoutParams
        // With the close image hidden and cancel by back press and outside touch turned off, the
        // callback's onDismiss is the way this class offers to close the dialog.
        mCloseImage.visibility = View.GONE
        dialog?.apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
        // Runs in onStart, so the navigation and status bars are hidden again each time the dialog
        // starts.
        dialog.window?.decorView?.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE)
    }
}
