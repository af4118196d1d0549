/*
 * Collects face-scan flow statistics: each public entry builds an optional data map and hands it
 * to one private report, which tags it with processor fields and sends it through StatHelper. The
 * uuid and token are object-wide state, so initProcessorUUID and setProcessorToken must run before
 * the report calls meant to carry them; initProcessorToken clears the token.
 */
package com.nearme.gamecenter.sdk.framework.staticstics.network

import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil

object FaceScanReporter{

    private var processorUuid = ""
    private var processorToken = ""

    @JvmStatic
    fun initProcessorUUID(uuid:String){
        processorUuid = uuid
    }

    @JvmStatic
    fun initProcessorToken(){
        processorToken = ""
    }

    @JvmStatic
    fun setProcessorToken(token:String){
        processorToken = token
    }

    @JvmStatic
    fun reportCpCallDoFace(){
        report("",null)
    }

    @JvmStatic
    fun reportMiddlePageExpose(){
        report("",null)
    }

    @JvmStatic
    fun reportMiddlePageToScan(){
        report("",null)
    }

    @JvmStatic
    fun reportMiddlePageScanResult(ok:Boolean){
        val data = mutableMapOf<String,String>()
        // The scan outcome is encoded as "0" when ok and "1" otherwise.
        data["type"] = if(ok) "0" else "1"
        report("",data)
    }

    @JvmStatic
    fun reportMiddlePageToCancel(){
        report("",null)
    }

    @JvmStatic
    fun reportCpCallbackSuccess(
        code: Int?,
        msg: String?,
        ticket: String?,
        sessionTicket: String?
    ){
        val data: MutableMap<String, String> = mutableMapOf()
        // Only non-null arguments become keys; with all four null, just face_uuid and possibly
        // face_token are sent.
        if(code != null) data["face_code"] = code.toString()
        if(msg != null) data["face_msg"] = msg
        if(ticket != null) data["face_ticket"] = ticket
        if(sessionTicket != null) data["face_session_ticket"] = sessionTicket
        report("", data)
    }

    @JvmStatic
    fun reportCpCallbackFailed(code: String?, msg: String?, ticket: String?,from:String?){
        val data: MutableMap<String, String> = mutableMapOf()
        if(code != null) data["face_code"] = code.toString()
        if(msg != null) data["face_msg"] = msg
        if(ticket != null) data["face_ticket"] = ticket
        if(from != null) data["face_from"] = from
        report("", data)
    }

    private fun report(eventId:String,eventData:MutableMap<String, String>?){
        val data = eventData ?: mutableMapOf()
        data["face_uuid"] = processorUuid
        // face_uuid is always added, but face_token is sent only after setProcessorToken has
        // stored a non-empty value.
        if(processorToken.isNotEmpty()) data["face_token"] = processorToken
        StatHelper.reportWithMap(SdkUtil.getApplicationContext(), "", eventId, true, "", data, true)
    }
}
