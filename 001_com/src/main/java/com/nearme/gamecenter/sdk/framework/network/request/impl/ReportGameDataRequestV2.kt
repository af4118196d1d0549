/*
 * POST request that uploads a game-supplied data string to the game-data upload URL. It wraps the
 * string in a CPUploadData body and expects a ResultDto back.
 */
package com.nearme.gamecenter.sdk.framework.network.request.impl

import android.util.Pair
import com.nearme.gamecenter.sdk.framework.network.ApiUrls
import com.nearme.gamecenter.sdk.framework.network.request.IPostRequest
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap
import com.oppo.cdo.common.domain.dto.ResultDto
import com.oppo.game.sdk.domain.dto.cp.CPUploadData

class ReportGameDataRequestV2(val data: String) :
    IPostRequest() {
    override fun getUrl(): String {
        return ApiUrls.GAME_DATA_UPLOAD
    }

    /**
     * Builds a new body on each call and puts the raw string, unchanged, in the cp-data field.
     */
    override fun getRequestBody(): Any {
        val cpUploadData = CPUploadData()
        cpUploadData.setCpData(data)
        return cpUploadData
    }

    /**
     * The pair returned here names Content-Type and declares the body as UTF-8 JSON.
     */
    override fun getAcceptHeader(): Pair<String, String> {
        return BuilderMap.FieldEntry("Content-Type", "application/json;charset=UTF-8")
    }

    override fun getResultDtoClass(): Class<*> {
        return ResultDto::class.java
    }
}
