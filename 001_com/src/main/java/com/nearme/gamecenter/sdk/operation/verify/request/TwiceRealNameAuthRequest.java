/*
 * Builds the request for a second real-name authentication attempt. It fills a TwiceRealNameAutReq
 * with the package, token, encrypted name and ID number, an optional encrypted ticket and the
 * wallet flag. The response is parsed as RealNameAuthenticationResp.
 */
package com.nearme.gamecenter.sdk.operation.verify.request;

import android.text.TextUtils;

import com.nearme.gamecenter.sdk.base.utils.ConvertUtil;
import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.BodyRequest;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.oppo.game.sdk.domain.dto.realname.RealNameAuthenticationResp;
import com.heytap.game.sdk.domain.dto.realname.TwiceRealNameAutReq;

public class TwiceRealNameAuthRequest extends BodyRequest {
    private final TwiceRealNameAutReq request;

    /**
     * The argument order differs from the other requests: the token comes before the package, and
     * the number before the name.
     */
    public TwiceRealNameAuthRequest(String token, String pkg, String num, String name, int haveWallet,String ticket) {
        request = new TwiceRealNameAutReq();
        request.setPkgName(pkg);
        request.setToken(token);
        // All three encryptions share one try, so a failure on the name or number also skips the
        // ticket.
        try {
            request.setPersonName(ConvertUtil.encrypt("", name));
            request.setAuthenticationNum(ConvertUtil.encrypt("", num));
            // A null or empty ticket leaves the ticket field unset instead of being encrypted.
            if(!TextUtils.isEmpty(ticket)){
                request.setTicket(ConvertUtil.encrypt("", ticket));
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        request.setHaveWalletApp(haveWallet);
    }
    @Override
    public Object getBody() {
        return request;
    }

    @Override
    public String getUrl() {
        return ApiUrls.URL_TWICE_REAL_NAME_AUTH;
    }

    @Override
    public Class<?> getResultDtoClass() {
        return RealNameAuthenticationResp.class;
    }
}
