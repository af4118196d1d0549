/*
 * Network request for FAQ data. It points at the fixed ApiUrls.URL_FAQ address and names FaqResp
 * as the type the result is mapped to. The constructor keeps the package name in a field.
 */
package com.nearme.gamecenter.sdk.operation.request;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.faq.FaqResp;

/**
 * 常见问题数据请求
 */
public class FaqRequest extends NetWorkRequest {

    private String pkgName;

    public FaqRequest(String pkgName){
        this.pkgName = pkgName;
    }

    @Override
    public String getUrl() {
        return ApiUrls.URL_FAQ;
    }

    @Override
    public Class<?> getResultDtoClass() {
        return FaqResp.class;
    }
}
