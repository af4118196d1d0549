package o_com.heytap.common.iinterface;

import o_com.heytap.nearx.net.ICloudHttpClient;
import o_com.heytap.nearx.net.IRequest;
import o_com.heytap.nearx.net.IResponse;

/** Sends the dns server's requests; by default over plain HTTP ({@link ICloudHttpClient#DEFAULT}). */
public interface IRequestHandler {
    default IResponse handle(IRequest request) {
        return ICloudHttpClient.DEFAULT.sendRequest(request);
    }

    default IResponse doRequest(IRequest request) {
        return handle(request);
    }
}
