/*
 * Shows a payment share card with the amount, the product name, a QR code for an H5 link and a
 * countdown to the link's expiry, and can capture the card as a PNG for the view model to share.
 * onLoadData reads the PayShareInfo from the arguments, then onBindView fills the views, encodes
 * the QR code on a background executor and starts the timer. The QR bitmap is posted back to the
 * main thread before it is set. The nested timer refreshes the remaining time each second and,
 * when it finishes, switches to the overtime state and tells the view model. onReleaseData cancels
 * the timer.
 */
package com.nearme.gamecenter.sdk.pay.share

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import com.nearme.game.sdk.common.handler.MainThreadHandler
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.base.utils.ExecutorUtils
import com.nearme.gamecenter.sdk.framework.architecture.ViewModelFactory
import com.nearme.gamecenter.sdk.framework.ui.fragment.AbstractFragment
import com.nearme.gamecenter.sdk.framework.utils.DensityUtil
import com.nearme.gamecenter.sdk.pay.R
import com.nearme.gamecenter.sdk.pay.databinding.GcsdkPayShareContentFragmentBinding
import com.nearme.gamecenter.sdk.pay.share.model.PayShareInfo
import java.io.ByteArrayOutputStream

class PayShareContentFragment : AbstractFragment() {

    private val TAG = "PayShare_PayShareContentFragment"

    companion object {
        const val PARAM_SHARE_CONTENT = "PARAM_SHARE_CONTENT"
    }

    private lateinit var binding: GcsdkPayShareContentFragmentBinding

    private var shareInfo: PayShareInfo? = null
    /**
     * Created on first use through ViewModelFactory.of(plugin).
     */
    private val vmDelegate by lazy {
        ViewModelFactory.of(plugin).get(PayShareViewModel::class.java)
    }

    private var countdownTimer: CountDownTimer? = null

    private fun getVm(): PayShareViewModel = vmDelegate

    override fun onLoadData(bundle: Bundle?) {
        shareInfo = bundle?.getParcelable(PARAM_SHARE_CONTENT)
    }

    override fun onCreateLayout(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        binding = GcsdkPayShareContentFragmentBinding.inflate(
            LayoutInflater.from(context),
            viewGroup,
            false
        )
        return binding.root
    }

    override fun onBindView(view: View) {
        // Without share info in the arguments nothing is bound, no QR code is made and no timer
        // starts.
        val shareInfo = this.shareInfo ?: return
        GameLogger.logDebug(TAG, "onBindView()  vmHash:${getVm().hashCode()}")

        binding.tvPayShareAmount.text = "¥${shareInfo.amountTxt}"
        binding.tvPayShareProductName.text = shareInfo.productName
        binding.payShareBtn.setOnClickListener { onShareClicked(it) }
        generateAndSetQrCode(shareInfo.h5Url)

        startTimeCount(shareInfo.remainingTime)
    }

    override fun onBindData() {
    }

    private fun onShareClicked(view: View) {
        getVm().sharePicture(generateSharePic())
    }

    private fun startTimeCount(remainingTime: Long) {
        // Only exactly zero shows the expired state at once; any other value, negative included,
        // goes to the timer.
        if (remainingTime == 0L) {
            showOvertimeView()
            return
        }
        // The timer keeps a reference to this fragment and runs until it finishes or onReleaseData
        // cancels it.
        countdownTimer = CountdownTimer(remainingTime, this).apply {
            start()
        }
    }

    private fun showOvertimeView() {
        binding.layoutQrcode.payShareRemainingTimeTitle.text = context.getString(R.string.gcsdk_pay_share_overtime)
        binding.layoutQrcode.payShareRemainingTime.text = ""
        binding.layoutQrcode.payShareQrcodeOvertime.visibility = View.VISIBLE
        // Disabling the button stops an expired code from being shared.
        binding.payShareBtn.isEnabled = false
    }

    /**
     * Hours are not wrapped at 24; for example, 3,725,000 ms gives 1 hour, 125,000 % 3,600,000
     * left for 2 minutes and 5,000 ms for 5 seconds, so "01:02:05".
     */
    private fun formatTime(milliseconds: Long): String {
        val hours = milliseconds / (1000 * 60 * 60)
        val minutes = (milliseconds % (1000 * 60 * 60)) / (1000 * 60)
        val seconds = (milliseconds % (1000 * 60)) / 1000
        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }

    private fun generateSharePic(): ByteArray {
        GameLogger.logDebug(TAG, "generateSharePicStr()")
        val view: View = binding.root
        val width = view.width
        val height = view.height
        // Before layout the root has zero size, so the method returns an empty array instead of an
        // image.
        if (width > 0 && height > 0) {
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // Filling white first keeps transparent parts of the layout from coming out
            // transparent in the PNG.
            canvas.drawColor(Color.WHITE)
            view.draw(canvas)
            val baos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
            return baos.toByteArray()
        }
        return byteArrayOf()
    }

    private fun generateAndSetQrCode(qrStr: String) {
        ExecutorUtils.getExecutor().execute { generateQrCodeOf(qrStr) }
    }

    // Encodes off the main thread and hands the bitmap back to the main thread.
    private fun generateQrCodeOf(qrStr: String) {
        val ivQrCode: ImageView = binding.layoutQrcode.payShareQrcode
        var imgSize = ivQrCode.width
        // The view is zero wide until it is laid out, so 80dp is used as the QR size.
        if (imgSize == 0) {
            imgSize = DensityUtil.dpToPx(context, 80f)
        }
        val bitmap = QRCodeEncoder.syncEncodeQRCode(qrStr, imgSize)
        // If encoding yields null, the image view is left as it was.
        if (bitmap != null) {
            MainThreadHandler().post {
                setQrBitmap(ivQrCode, bitmap)
            }
        }
    }

    private fun setQrBitmap(ivQrCode: ImageView, bitmap: Bitmap) {
        ivQrCode.setImageBitmap(bitmap)
    }

    override fun onReleaseData() {
        countdownTimer?.cancel()
    }

    override fun onReleaseView() {
    }

    /**
     * Ticks every 1000 ms, and each tick calls formatTime on the time left.
     */
    private class CountdownTimer(millis: Long, private val fragment: PayShareContentFragment) :
        CountDownTimer(millis, 1000) {

        override fun onTick(millisUntilFinished: Long) {
            fragment.run {
                binding.layoutQrcode.payShareRemainingTime.text = formatTime(millisUntilFinished)
            }
        }

        override fun onFinish() {
            fragment.run {
                showOvertimeView()
                // The view model is told only after the overtime state is shown.
                getVm().onTimeOver()
            }
        }
    }
}
