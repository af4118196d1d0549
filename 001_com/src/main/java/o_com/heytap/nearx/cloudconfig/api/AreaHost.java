package o_com.heytap.nearx.cloudconfig.api;

import o_com.heytap.nearx.cloudconfig.CloudConfigCtrl;

/**
 * Where a cloud-config instance sends its check-update requests.
 */
public interface AreaHost {
    void onAttach(CloudConfigCtrl cloudConfig);

    String getConfigUpdateUrl();
}
