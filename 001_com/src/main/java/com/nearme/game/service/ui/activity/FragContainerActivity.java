/*
 * Shows one screen inside this full-screen activity, picked by the intent's "fragment_tag" extra.
 * onCreate sets the shared layout and then calls showFragment. Tag 19 is opened through
 * ActivityRouter from the "EXTRA_FRAGMENT_URL" extra into the layout's content container. Any
 * other tag goes, with the intent extras, to the FragManagerInterface service.
 */
package com.nearme.game.service.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.interactive.FragManagerInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.router.activity.ActivityRouter;
import com.nearme.gamecenter.sdk.operation.R;

public class FragContainerActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gcsdk_comm_layout);
		// Stretches the window to fill the screen in both directions, whatever size the theme
		// gives it.
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		
		showFragment();
	}
	
	private void showFragment() {
		Intent intent = getIntent();
		FragManagerInterface fragManager = ServiceLocator.getService(FragManagerInterface.class);
		// With no intent or no registered fragment service, nothing is added and only the empty
		// layout shows.
		if (intent != null && fragManager != null) {
			// An intent without the extra gets tag 3, so it takes the fragment-manager branch.
			int fragmentTag = intent.getIntExtra("fragment_tag", 3);
			if(isUrlFragmentTag(fragmentTag)) {
				String url = intent.getStringExtra("EXTRA_FRAGMENT_URL");
				new ActivityRouter(this, url)
						.setContainerId(R.id.gcsdk_frag_content)
						.setExtras(intent.getExtras()).start();
			} else {
				Bundle extras = intent.getExtras();
				fragManager.addFragment(getFragmentManager(), fragmentTag, false, extras);
			}
		}
	}

	// Tag 19 is loaded from the URL passed in the intent instead of the fragment manager.
	private boolean isUrlFragmentTag(int fragmentTag) {
		return fragmentTag == 19;
	}
}
