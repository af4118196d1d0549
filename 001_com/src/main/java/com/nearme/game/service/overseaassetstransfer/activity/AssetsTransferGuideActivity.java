/*
 * The page is built in code rather than from a layout: a scrolling column with the title, the
 * transfer text, two numeric fields and a confirm button, and a result line under them. The button
 * reads both fields and passes them to authorize. authorize fetches AuthorizeInfoRepository from
 * ServiceLocator and sends the fields together with the ticket held in transferCode.
 */
package com.nearme.game.service.overseaassetstransfer.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belraren.ServiceLocator;
import com.nearme.game.service.R;
import com.nearme.game.service.overseaassetstransfer.repository.AuthorizeInfoRepository;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.network.DtoCallback;
import com.oppo.cdo.common.domain.dto.ResultDto;

/**
 * The asset-transfer guide (route "/oversea_assets_transfer"): shows what is moved
 * (EXTRA_TRANSFER_INFO) and takes the mainland account's phone number and verification code,
 * which authorise the transfer together with its ticket (EXTRA_TRANSFER_CODE). A "200" answer
 * closes the page; any other shows the server's message.
 */
public class AssetsTransferGuideActivity extends BaseActivity {
    public static final String EXTRA_TRANSFER_INFO = "EXTRA_TRANSFER_INFO";
    public static final String EXTRA_TRANSFER_CODE = "EXTRA_TRANSFER_CODE";
    private static final String TAG = "OverseaAssetsTransfer";

    /**
     * Read once in onCreate. It may be null when the extra is missing, and it is passed to the
     * upload as it stands.
     */
    private String transferCode;
    /**
     * The only view kept after onCreate, so that the upload callbacks can write the server's
     * message into it.
     */
    private TextView resultView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        GameLogger.logDebug(TAG, "AssetsTransferGuideActivity -> OnCreate");
        super.onCreate(savedInstanceState);
        String transferInfo = getIntent().getStringExtra(EXTRA_TRANSFER_INFO);
        transferCode = getIntent().getStringExtra(EXTRA_TRANSFER_CODE);

        // Sixteen density-independent pixels converted to screen pixels and truncated: density 2.0
        // gives 32, density 1.5 gives 24.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(this);
        title.setText(getString(R.string.gcsdk_assets_transfer_reminder));
        title.setTextSize(18);
        root.addView(title);

        TextView info = new TextView(this);
        info.setText(transferInfo == null ? "" : transferInfo);
        root.addView(info);

        final EditText phone = new EditText(this);
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        root.addView(phone);

        final EditText vcode = new EditText(this);
        vcode.setInputType(InputType.TYPE_CLASS_NUMBER);
        root.addView(vcode);

        Button authorize = new Button(this);
        authorize.setText(getString(R.string.gcsdk_global_confirm));
        // The text is read when the button is pressed, not when the page is built, so the fields'
        // current contents are sent.
        authorize.setOnClickListener(v -> authorize(phone.getText().toString(), vcode.getText().toString()));
        root.addView(authorize);

        resultView = new TextView(this);
        root.addView(resultView);

        ScrollView scroll = new ScrollView(this);
        scroll.addView(root);
        setContentView(scroll);
    }

    private void authorize(String phone, String vcode) {
        AuthorizeInfoRepository repository = ServiceLocator.getService(AuthorizeInfoRepository.class);
        // Nothing is sent and nothing is shown when the repository is not registered or either
        // field is empty, so pressing the button with a blank field has no visible effect.
        if (repository == null || TextUtils.isEmpty(phone) || TextUtils.isEmpty(vcode)) {
            return;
        }
        repository.uploadAuthorizeInfo(transferCode, phone, vcode, new DtoCallback<ResultDto>() {
            @Override
            public void onDtoResponse(ResultDto response) {
                // Putting the literal first also covers a null code, which falls to the else
                // branch.
                if (response != null && "200".equals(response.getCode())) {
                    finish();
                } else {
                    // A null response clears the result line.
                    resultView.setText(response == null ? "" : response.getMsg());
                }
            }

            @Override
            public void onDtoIgnore(String code, String msg) {
                resultView.setText(msg);
            }
        });
    }
}
