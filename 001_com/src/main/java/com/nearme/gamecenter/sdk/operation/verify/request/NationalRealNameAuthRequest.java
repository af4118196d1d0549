/*
 * Builds the request body for national real-name authentication. The constructor fills a
 * NationalRealNameAuthReq with the package, token, encrypted name and ID number, auth type and
 * wallet flag. The network layer then reads the body, URL and response type through the overrides.
 */
package com.nearme.gamecenter.sdk.operation.verify.request;

import com.nearme.gamecenter.sdk.base.utils.ConvertUtil;
import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.BodyRequest;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.oppo.game.sdk.domain.dto.realname.NationalRealNameAuthReq;
import com.oppo.game.sdk.domain.dto.realname.RealNameAuthenticationResp;

public class NationalRealNameAuthRequest extends BodyRequest {

    private final NationalRealNameAuthReq request;

    public NationalRealNameAuthRequest(String pkg, String token, String personalName, String personalNumber,int authType,int wallet) {
        request = new NationalRealNameAuthReq();
        request.setPkgName(pkg);
        request.setToken(token);
        // An encryption failure is only logged; the request is still built, with the name and
        // number left unset.
        try {
            request.setPersonName(ConvertUtil.encrypt("", personalName));
            request.setAuthenticationNum(ConvertUtil.encrypt("", personalNumber));
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        // The auth type and wallet flag are copied as given, with no range checks.
        request.setAuthType(authType);
        request.setHaveWalletApp(wallet);
    }

    @Override
    public Object getBody() {
        return request;
    }

    @Override
    public String getUrl() {
        return ApiUrls.URL_NATIONAL_REAL_NAME_AUTH;
    }

    @Override
    public Class<?> getResultDtoClass() {
        return RealNameAuthenticationResp.class;
    }
}
