/*
 * Routes a payment request either to a direct call or to a check that turns the request into an
 * Intent URI aimed at the "com.heytap.htms" package, and reports the outcome through a
 * PayCallback. The pay entry point builds one PayPerResponse, picks a context and branches on the
 * method name "payPreOrder" or "pay". When useMsp is set, mspPay hands the parameters to the check
 * together with a callback. onCheckResult writes result and params into that shared response and
 * calls MspCheckCallback.onDone. onDone rewrites the BizRequest method parameters and passes the
 * response to notifyRefreshResult. Without useMsp, the parameters go straight to the direct call
 * and the response is delivered at once.
 */
package com.heytap.msp.pay

import android.content.Context
import android.content.Intent
import android.os.Build
import com.client.platform.opensdk.pay.PayRequest
import com.heytap.msp.bean.BizRequest
import com.heytap.msp.bean.Request
import com.heytap.msp.bean.Response
import com.heytap.msp.sdk.base.BaseSdkAgent
import com.heytap.msp.sdk.base.common.log.MspLog
import com.oplus.pay.opensdk.a.h
import com.oplus.pay.opensdk.eum.PaySdkEnum
import com.oplus.pay.opensdk.model.PayParameters
import com.oplus.pay.opensdk.model.PreOrderParameters
import com.oplus.pay.opensdk.statistic.c_2
import com.oplus.pay.opensdk.utils.Resource
import com.oplus.pay.opensdk.utils.e
import com.google.gson.Gson

object PayHandler {
    /**
     * A PayRequest is sent with no pre-pay action. Any other value is cast to PreOrderParameters,
     * so an unrelated type throws ClassCastException here. That cast also adds the pre_pay action
     * alongside the single_pay action.
     */
    private fun mspPay(
        context: Context,
        parameters: Any,
        payPerResponse: PayPerResponse,
        callback: MspCheckCallback
    ) {
        MspLog.i(TAG, "mspPay start")
        // The lambda captures the caller's payPerResponse and callback, so the check writes its
        // outcome into the same response object that pay later delivers.
        val checkResultCallback: h.a_2<Intent> =
            h.a_2<Intent> {
                onCheckResult(
                    payPerResponse,
                    callback,
                    it
                )
            }
        if (parameters is PayRequest) {
            com.oplus.pay.opensdk.a_2.a(
                context,
                parameters,
                "com.heytap.htms",
                "msppay.plugin.host.startup.action.single_pay",
                null,
                false,
                checkResultCallback
            )
        } else {
            com.oplus.pay.opensdk.a_2.a(
                context,
                parameters as PreOrderParameters,
                "com.heytap.htms",
                "msppay.plugin.host.startup.action.single_pay",
                "msppay.plugin.host.startup.action.pre_pay",
                false,
                checkResultCallback
            )
        }
    }

    private fun onCheckResult(
        payPerResponse: PayPerResponse,
        checkCallback: MspCheckCallback,
        resource: Resource<Intent>?
    ) {
        // A null resource fails this test and is logged with reason "null". Either way onDone is
        // reached once at the end.
        if (resource != null && resource.code == PaySdkEnum.CheckSuccess.code) {
            MspLog.d(TAG, "pay request check success")
            payPerResponse.result = true
            val intent =
                resource.data
                    .setPackage("com.heytap.htms")
            // FLAG_ACTIVITY_NEW_TASK is cleared in both branches. The older-API branch masks with
            // the inverse; for example, flags 0x10000004 become 0x00000004.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.removeFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            } else {
                intent.flags = intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK.inv()
            }
            // toUri(0) serializes the intent to a string. Intent.parseUri(params, 0) in pay turns
            // that string back into an intent.
            val uri: String = intent.toUri(0)
            payPerResponse.params = uri
        } else {
            payPerResponse.result = false
            MspLog.d(
                TAG,
                "pay request check failed,reason:" + resource?.code
            )
        }
        checkCallback.onDone(payPerResponse)
    }

    private fun notifyRefreshResult(
        response: PayPerResponse,
        payCallback: PayCallback?
    ) {
        // The response data is always reset to an empty string before delivery. A null callback
        // means the result is dropped.
        response.getResponse().setData("")
        if (payCallback != null) {
            payCallback.onCall(response)
        }
    }

    fun pay(
        request: Request,
        useMsp: Boolean,
        callback: PayCallback
    ) {
        val payPerResponse: PayPerResponse = PayPerResponse()
        // Code 0 and "success" stay in place unless an error branch below overwrites them.
        payPerResponse.setResponse(Response.create(0, "success"))
        // The top activity is preferred; the agent's context is the fallback. If both are null,
        // the request ends with code 30511.
        val context: Context? =
            BaseSdkAgent.getInstance().topActivity ?: BaseSdkAgent.getInstance().context
        if (context == null) {
            MspLog.e(TAG, "context is null")
            payPerResponse.getResponse().setCode(30511)
            payPerResponse.getResponse().setMessage("unknown error")
            notifyRefreshResult(payPerResponse, callback)
            return
        }
        val methodName = request.bizRequest.methodName
        if (methodName == "payPreOrder") {
            val bizRequest = request.bizRequest as BizRequest<PreOrderParameters>
            val parameters = bizRequest.originalRequest
            c_2.a(context, parameters, request.bizRequest.methodName, useMsp.toString())
            if (useMsp) {
                mspPay(context, parameters, payPerResponse, object : MspCheckCallback {
                    override fun onDone(response: PayPerResponse) {
                        if (response.result) {
                            // Only a passed check stores the URI as the second method parameter,
                            // tagged with the String class name.
                            bizRequest.setMethodParams2(response.params)
                            bizRequest.setMethodParamsClass2(String::class.java.name)
                        }
                        // When e.a reports false for the pre_pay action, the request is downgraded
                        // to "pay". The "payParams" extra is read from the intent rebuilt from the
                        // URI. Codes 30510, 30509 and 30508 mark, in order, no params, no extras
                        // and no payParams.
                        if (!e.a(
                                context,
                                "com.heytap.htms",
                                "msppay.plugin.host.startup.action.pre_pay"
                            )
                        ) {
                            bizRequest.setMethodName("pay")
                            val params: String? = response.getParams()
                            if (params != null) {
                                val intent = Intent.parseUri(params, 0)
                                if (intent.extras != null) {
                                    val eid = intent.extras!!.getString("payParams")
                                    if (eid != null) {
                                        bizRequest.setMethodParams(eid)
                                    } else {
                                        response.getResponse().setCode(30508)
                                        response.getResponse().setMessage("params are empty")
                                        response.setResult(false)
                                    }
                                } else {
                                    response.getResponse().setCode(30509)
                                    response.getResponse().setMessage("extras are empty")
                                    response.setResult(false)
                                }
                            } else {
                                response.getResponse().setCode(30510)
                                response.getResponse().setMessage("response's params are empty")
                                response.setResult(false)
                            }
                        }
                        // Delivery happens whether the check passed or not. Callers should read
                        // response.result as well as the code.
                        notifyRefreshResult(response, callback)
                    }
                })
            } else {
                // In the non-useMsp path the response keeps code 0 and is delivered right after
                // the direct call.
                com.oplus.pay.opensdk.c_2.a(context, parameters)
                notifyRefreshResult(payPerResponse, callback)
            }
        } else if (methodName == "pay") {
            val bizRequest = request.bizRequest as BizRequest<PayRequest>
            val parameters = bizRequest.originalRequest
            // The PayRequest's toString() output is parsed by Gson into PayParameters. Gson throws
            // if that text is not valid JSON.
            c_2.a(
                context,
                Gson().fromJson(parameters.toString(), PayParameters::class.java),
                request.bizRequest.methodName,
                useMsp.toString()
            )
            if (useMsp) {
                mspPay(context, parameters, payPerResponse, object : MspCheckCallback {
                    override fun onDone(response: PayPerResponse) {
                        // Unlike the pre-order branch, a plain "pay" request never changes its
                        // method name or first parameter.
                        if (response.result) {
                            bizRequest.setMethodParams2(response.params)
                            bizRequest.setMethodParamsClass2(String::class.java.name)
                        }
                        notifyRefreshResult(response, callback)
                    }
                })
            } else {
                com.oplus.pay.opensdk.c_2.a(context, parameters)
                notifyRefreshResult(payPerResponse, callback)
            }
        } else {
            // Any method name other than the two handled ones gets code 30506 and no further
            // processing.
            payPerResponse.getResponse().setCode(30506)
            payPerResponse.getResponse().setMessage("method not match")
            notifyRefreshResult(payPerResponse, callback)
            return
        }
    }

    private const val TAG = "PayHandler"
}
