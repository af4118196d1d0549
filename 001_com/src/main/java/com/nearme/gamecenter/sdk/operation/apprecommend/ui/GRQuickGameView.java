/*
 * Renders one row of up to two quick games. onCreateView inflates the row and keeps its two item
 * views in order, and onBindData binds the j-th game to the j-th view and hides slots without a
 * game. bindGame fills the icon, name and player count and installs a click listener. Binding and
 * tapping each report a stat with a package string taken from the game URL. A tap launches the
 * game through QuickGameLauncher with the game URL and the SDK's source package and app id.
 */
package com.nearme.gamecenter.sdk.operation.apprecommend.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.base.BaseConfig;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.base_ui.BaseView;
import com.nearme.gamecenter.sdk.framework.launcher.QuickGameLauncher;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.ui.widget.RoundedImageView;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.nearme.gamecenter.sdk.operation.R;
import com.oppo.game.sdk.domain.dto.pushresource.PushLittleGame;

import java.util.ArrayList;
import java.util.List;

public class GRQuickGameView extends BaseView<List<PushLittleGame>> {

	public static final int GAME_COUNTS_PER_LINE = 2;
	private List<View> icons;
	private View icon1;
	private View icon2;

	public GRQuickGameView(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
		View root = inflater.inflate(R.layout.gcsdk_item_gr_quick_game_layout,
				this, true);
		icon1 = root.findViewById(R.id.gcsdk_gr_quick_game_icon1);
		icon2 = root.findViewById(R.id.gcsdk_gr_quick_game_icon2);

		icons = new ArrayList<View>();
		icons.add(icon1);
		icons.add(icon2);
		return root;
	}

	private void bindGame(final View gr_appstore_item,
			final PushLittleGame appstoreGame) {
		// A null game hides its slot instead of showing content from a reused row.
		if (appstoreGame == null) {
			gr_appstore_item.setVisibility(View.GONE);
		} else {
			String pkg = "";
			// Any exception while deriving the package from the URL, such as a null URL, is logged
			// and the initial value is kept, so binding goes on.
			try {
				pkg = appstoreGame.getUrl().replaceFirst("", "")
						.split("")[0];
			} catch (Exception e) {
				ExceptionLogger.log(e);
			}
			GameLogger.logDebug("GRQuickGameView", "pkgName = "+pkg);
			StatHelper.reportWithSub(getContext(), "", "8027", pkg, true, null,
					null, true);
			gr_appstore_item.setVisibility(View.VISIBLE);
			RoundedImageView game_icon = (RoundedImageView) gr_appstore_item
					.findViewById(R.id.gcsdk_gr_quick_game_icon);
			TextView game_gamer_num = (TextView) gr_appstore_item
					.findViewById(R.id.gcsdk_gr_quick_game_gamer_num);
			TextView game_name = (TextView) gr_appstore_item
					.findViewById(R.id.gcsdk_gr_quick_game_name);
			ImageLoaderHelper.getInstance().loadImage(appstoreGame.getPicUrl(),
					game_icon, null);
			game_name.setText(appstoreGame.getGameName());
			game_gamer_num.setText(appstoreGame.getPlayerNumDesc());
			// The listener captures the game, which is why the parameter is final. It derives the
			// package again at tap time for its own stat report.
			gr_appstore_item.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					String pkg = "";
					try {
						pkg = appstoreGame.getUrl().replaceFirst("", "")
								.split("")[0];
					} catch (Exception e) {
						ExceptionLogger.log(e);
					}
					GameLogger.logDebug("GRQuickGameView", "pkgName = "+pkg);
					StatHelper.reportWithSub(getContext(), "", "8028", pkg, true, null,
							null, true);
					QuickGameLauncher.launch(getContext(), appstoreGame.getUrl(),
							BaseConfig.sourcePkgName, BaseConfig.sourceAppId, null);
				}
			});

		}
	}

	@Override
	public void onBindData(View convertView, List<PushLittleGame> mData) {
		PushLittleGame appstoreGame;
		// This reads the inherited mData field; a null or empty list returns early and leaves both
		// slots unchanged. With one game, slot 0 is bound and slot 1 is hidden.
		if (this.mData == null || this.mData.size() == 0) {
			return;
		}
		for (int j = 0; j < GAME_COUNTS_PER_LINE; j++) {
			if (j < this.mData.size()) {
				appstoreGame = this.mData.get(j);
				bindGame(icons.get(j), appstoreGame);
			} else {
				icons.get(j).setVisibility(View.GONE);
			}
		}
	}
}
