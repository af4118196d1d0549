/*
 * Builds a check-update request from config items, the product id and the device conditions for a
 * dimension, then sends it to the server inside the URL query. The request is protobuf-encoded,
 * gzipped and Base64-encoded into a body parameter, and the product id also travels as a header.
 * On a successful reply, the interval parameters are stored under a product-specific key, and then
 * the body is decoded. I/O and timeout failures are logged rather than thrown, and the caller gets
 * a response built from the status code instead.
 */
package o_com.heytap.nearx.cloudconfig.datasource

import java.io.IOException
import java.util.concurrent.TimeoutException
import o_com.heytap.common.Logger
import o_com.heytap.nearx.cloudconfig.CloudConfigCtrl
import o_com.heytap.nearx.cloudconfig.bean.CheckUpdateConfigItem
import o_com.heytap.nearx.cloudconfig.bean.CheckUpdateConfigRequest
import o_com.heytap.nearx.cloudconfig.bean.CheckUpdateConfigResponse
import o_com.heytap.nearx.cloudconfig.bean.SystemCondition
import o_com.heytap.nearx.cloudconfig.bean.gzip
import o_com.heytap.nearx.cloudconfig.bean.unGzip
import o_com.heytap.nearx.cloudconfig.device.MatchConditions
import o_com.heytap.nearx.cloudconfig.util.Base64
import o_com.heytap.nearx.net.ICloudHttpClient
import o_com.heytap.nearx.net.IRequest
import o_com.heytap.nearx.net.IResponse

class CheckUpdateRequest(
    private val client: ICloudHttpClient,
    private val cloudConfigCtrl: CloudConfigCtrl,
    private val productId: String,
    private val matchConditions: MatchConditions
) {

    val logger: Logger = cloudConfigCtrl.logger

    /**
     * 更新配置
     */
    fun requestUpdateConfig(
        checkUpdateUrl: String,
        items: List<CheckUpdateConfigItem>,
        dimen: Int
    ): CheckUpdateConfigResponse {
        // The conditions depend on dimen; their named fields are copied one by one into
        // SystemCondition, and their map becomes the customization field.
        val requestConditions = matchConditions.requestConditions(dimen)
        val checkUpdateConfigRequest = CheckUpdateConfigRequest(
            configs = items,
            product_id = productId,
            system_condition = requestConditions.let {
                SystemCondition(
                    it.package_name,
                    it.version_code,
                    it.build_number,
                    it.channel_id,
                    it.platform_brand,
                    it.platform_os_version,
                    it.platform_android_version,
                    it.model,
                    it.regionCode,
                    it.adg,
                    it.preview
                )
            },
            customization = requestConditions.map
        )

        return sendCheckUpdateRequest(checkUpdateUrl, checkUpdateConfigRequest)
    }

    /**
     * 向服务器发起请求
     */
    private fun sendCheckUpdateRequest(
        url: String,
        dataObj: CheckUpdateConfigRequest
    ): CheckUpdateConfigResponse {
        //设置自定义的请求参数
        val dataString = Base64.getUrlEncoder()
            .encodeToString(CheckUpdateConfigRequest.ADAPTER.encode(dataObj).gzip())
        // URL-safe Base64 lets the gzipped protobuf bytes go into the query string without further
        // escaping.
        val urlString = toUrl(url, dataString)
        //生成Http请求类
        val request = IRequest.Builder()
            .url(urlString)
            .addHeader(HEADER_KEY, dataObj.product_id ?: "")
            .setTimeOut(10000, 10000, -1)
            .build()
        //获取返回值
        var response: IResponse? = null
        try {
            response = client.sendRequest(request)
            //解析返回数据
            if (response.isSuccess && response.body() != null) {
                //更新pp参数
                updateSpTimeParams(response)
                // The body is gzipped on the wire, so it must be unGzipped before the protobuf
                // adapter decodes it.
                val respObj = CheckUpdateConfigResponse.ADAPTER.decode(response.body()!!.unGzip())
                print("url: ${request.url} \n request: $dataObj \n response: $respObj")
                return respObj
            } else {
                // This class's own error function only logs, so control falls through to the
                // fallback return below.
                error("url: ${request.url} , request: $dataObj \n error response: " +
                        "code[${response.code}]" +
                        ", reason: ${response.message}" +
                        ", \n header[${response.header}]" +
                        ",\n body:[${response.body()?.let { String(it) }}] "
                )
            }
        } catch (e: IOException) {
            // Only IOException and TimeoutException are caught; any other exception, such as a
            // decode failure, reaches the caller.
            error("url: ${request.url} , request: $dataObj \n error :$e ")
        } catch (e: TimeoutException) {
            error("url: ${request.url} , request: $dataObj \n error :$e  ")
        }
        // This fallback carries the HTTP code of a failed reply, or -1 when sendRequest threw
        // before a response was assigned.
        return CheckUpdateConfigResponse(response?.code ?: -1)
    }

    private fun toUrl(url: String, buffer: String): String {
        val urlFormat =
            StringBuilder(if (url.contains("?")) "$url&" else "$url?")
                .append("body=").append(buffer)
                .append("&cloudConfigVersion=2.4.2.9")
        return urlFormat.toString()
    }

    private fun updateSpTimeParams(response: IResponse) {
        // A missing header yields the string "null", which is still passed on.
        val partingProductMinute = response.header["parting-product-minutes"].toString()
        logger.info("partingProductMinutes", "partingProductMinutes is $partingProductMinute")
        cloudConfigCtrl.discreteTimeManager.updateIntervalTimeParamsWithSP(INTERVAL_PARAMS, partingProductMinute)
    }

    /**
     * This is the storage key for the interval parameters; for example, product id "p1" gives
     * "p1-intervalParameter".
     */
    private val INTERVAL_PARAMS = "$productId-intervalParameter"


    private fun print(log: Any?, tag: String = "Request") = logger.info(tag, log.toString())
    private fun error(log: Any?, tag: String = "Request") = logger.e(tag, log.toString())

    companion object {
        private const val HEADER_KEY = "cloud_conf_product_id"
    }
}
