package com.nearme.game.service.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.router.activity.ActivityRouter;
import com.nearme.gamecenter.sdk.operation.R;

/**
 * The page behind the route "/container": shows, in its gcsdk_frag_content, the fragment whose
 * url the "BUNDLE_KEY_FRAG_URL" extra names ("/frag/h5", "games://sdk/guide_welfare_detail"...),
 * handing it the intent's extras.
 */
public class GamesContainerActivity extends BaseActivity {

	private static final String BUNDLE_KEY_FRAG_URL = "BUNDLE_KEY_FRAG_URL";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gcsdk_comm_layout);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

		showFragment();
	}

	private void showFragment() {
		Intent intent = getIntent();
		// With no intent, the activity stays on the empty container layout.
		if (intent != null) {
			String url = intent.getStringExtra(BUNDLE_KEY_FRAG_URL);
			new ActivityRouter(this, url)
					.setContainerId(R.id.gcsdk_frag_content)
					.setExtras(intent.getExtras()).start();
		}
	}
}
