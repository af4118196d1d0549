/*
 * Renders one row of up to four app-store games and handles taps on them. onCreateView inflates
 * the row and collects its four item views in order. onBindData fills one item per game and hides
 * unused slots, and each bound item keeps its PushApkGame as its tag for onClick. A tap posts two
 * EventBus events and then requests a launch-and-install ticket. It opens the app detail page for
 * the package named by the game URL's pkg parameter, whether the request succeeds or fails.
 */
package com.nearme.gamecenter.sdk.operation.apprecommend.ui;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nearme.gamecenter.network.request.LaunchAndInstallRequest;
import com.nearme.gamecenter.sdk.base.event.EventBus;
import com.nearme.gamecenter.sdk.base.event.EventMessage;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.base_ui.BaseView;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.nearme.gamecenter.sdk.framework.oaps.GcLauncherManager;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.ui.widget.RoundedImageView;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.apprecommend.GRResultBean;
import com.oppo.game.sdk.domain.dto.pushresource.PushApkGame;
import com.oppo.game.sdk.domain.dto.pushresource.PushTicketDto;
import com.syterex.network.internal.NetWorkError;

import java.util.ArrayList;
import java.util.List;

public class GRAppStoreView extends BaseView<List<PushApkGame>> implements
		View.OnClickListener {

	public static final int GAME_COUNTS_PER_LINE = 4;

	public static final String KEY_PKG = "pkg";
	/**
	 * The four item views in slot order; index j shows the j-th game of the bound list.
	 */
	private List<View> icons;
	private View icon1;
	private View icon2;
	private View icon3;
	private View icon4;

	public GRAppStoreView(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
		View root = inflater.inflate(R.layout.gcsdk_item_gr_appstore_layout,
				this, true);
		icon1 = root.findViewById(R.id.gcsdk_ar_appstore_icon1);
		icon2 = root.findViewById(R.id.gcsdk_ar_appstore_icon2);
		icon3 = root.findViewById(R.id.gcsdk_ar_appstore_icon3);
		icon4 = root.findViewById(R.id.gcsdk_ar_appstore_icon4);
		icons = new ArrayList<View>();
		icons.add(icon1);
		icons.add(icon2);
		icons.add(icon3);
		icons.add(icon4);
		return root;
	}
	
	/**
	 * Reads the pkg query parameter. getQueryParameter returns null when the parameter is absent,
	 * so callers can get null as well as a value.
	 */
	public String getUriPkgName(String url) {
		Uri uri = Uri.parse(url);
		String pkg = "";
		if(uri == null) {
			pkg = "";
		} else {
			pkg = uri.getQueryParameter(KEY_PKG);
		}
		return pkg;
	}

	private void bindApp(final View gr_appstore_item, PushApkGame appstoreGame) {
		// A null entry in the list hides its slot instead of leaving content from a reused row.
		if (appstoreGame == null) {
			gr_appstore_item.setVisibility(View.GONE);
		} else {
			String pkg = getUriPkgName(appstoreGame.getUrl());
			// A stat event carrying the package is reported on every bind, so each rebind of a
			// reused row reports again.
			StatHelper.reportWithSub(getContext(), "", "", pkg, true, null,
					null, true);
			gr_appstore_item.setVisibility(View.VISIBLE);
			RoundedImageView appstore_icon = (RoundedImageView) gr_appstore_item
					.findViewById(R.id.gcsdk_gr_appstore_icon);
			TextView gr_recommend_app_title = (TextView) gr_appstore_item
					.findViewById(R.id.gcsdk_gr_appstore_name);
			TextView gr_recommend_app_desc = (TextView) gr_appstore_item
					.findViewById(R.id.gcsdk_gr_appstore_desc);
			ImageLoaderHelper.getInstance().loadImage(appstoreGame.getPicUrl(),
					appstore_icon, null);
			gr_recommend_app_title.setText(appstoreGame.getGameName());
			gr_recommend_app_desc
					.setText(getString(R.string.gcsdk_app_recommend_download,
							appstoreGame.getDownloadDesc()));
			// The tag carries the game to onClick, which ignores views whose tag is not a
			// PushApkGame.
			gr_appstore_item.setOnClickListener(this);
			gr_appstore_item.setTag(appstoreGame);
		}
	}

	@Override
	public void onBindData(View convertView, List<PushApkGame> mData) {
		// The check and the loop read the inherited mData field, not the parameter of the same
		// name. A null or empty list returns early and leaves the row as it was.
		if (this.mData == null || this.mData.size() == 0) {
			return;
		}
		PushApkGame appstoreGame;
		// Example: with three games, slots 0 to 2 are bound and slot 3 is hidden. Games beyond the
		// fourth are never shown.
		for (int j = 0; j < GAME_COUNTS_PER_LINE; j++) {
			if (j < this.mData.size()) {
				appstoreGame = this.mData.get(j);
				bindApp(icons.get(j), appstoreGame);
			} else {
				icons.get(j).setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() == null || !(v.getTag() instanceof PushApkGame)) {
			return;
		}

		PushApkGame appstoreGame = (PushApkGame) v.getTag();
		final View setupBtn= v.findViewById(R.id.gcsdk_gr_appstore_setup_btn);
		final String pkg = getUriPkgName(appstoreGame.getUrl());
		// Without a package there is nothing to open, so the tap is dropped before any view is
		// disabled.
		if(TextUtils.isEmpty(pkg)) {
			return;
		}
		// The item and its install button stay disabled until the request answers, which blocks
		// repeated taps. Both callbacks enable them again.
		setupBtn.setEnabled(false);
		v.setEnabled(false);
		GRResultBean grResultBean = new GRResultBean();
		grResultBean.code = "";
		grResultBean.downloadPkgName = pkg;
		EventMessage eventMessage = new EventMessage();
		eventMessage.setData(grResultBean);
		eventMessage.setAction("");
		EventBus.getInstance().post(eventMessage);
		EventMessage pkgMessage = new EventMessage();
		pkgMessage.setAction("");
		pkgMessage.setData(pkg);
        EventBus.getInstance().post(pkgMessage);
		LaunchAndInstallRequest r = new LaunchAndInstallRequest(
				ScreenUtil.getToken(), pkg, 1);
		// Both outcomes end on the app detail page. After an error no ticket is passed; after a
		// response, the ticket from PushTicketDto is passed.
		GcSdkNetBizManager.getInstance().sendRequest(
				r, new NetCallback() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						setupBtn.setEnabled(true);
						v.setEnabled(true);
						StatHelper.reportWithSub(getContext(), "", "", pkg,
								true, null, null, true);
						GcLauncherManager.openAppDetail(
								BaseActivity.getTopActivity(), pkg, "", "");
					}

					@Override
					public void onResponse(Object obj) {
						// A null response casts without error and still reaches handleTicket,
						// which checks for null before reading the ticket.
						handleTicket((PushTicketDto)obj);
					}

							public void handleTicket(PushTicketDto ticketDto) {
								setupBtn.setEnabled(true);
								v.setEnabled(true);
								String ticket="";
								if(ticketDto!=null){
									ticket=ticketDto.getTicket();
								}
								StatHelper.reportWithSub(getContext(), "", "",
										pkg, true, null, null, true);
								GcLauncherManager.openAppDetail(
										BaseActivity.getTopActivity(), pkg, "",
										ticket);
							}

				});
	}
	

}
