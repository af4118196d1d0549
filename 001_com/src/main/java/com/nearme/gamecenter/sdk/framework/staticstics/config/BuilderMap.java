/*
 * Collects analytics event fields in a string-to-string HashMap that has chainable put and remove
 * methods, plus a catalogue of shared key names and preset key/value entries. Callers build a map
 * by chaining put_ calls with raw keys or FieldEntry pairs, and each call returns the same
 * instance. Static state is shared by all users: when the class loads, a static block asks the
 * AccountInterface service for the VIP level and login token and replaces VIP_LV_PAIR and
 * LOGIN_PAIR, while the synchronized setters swap the page, content id and content type pairs that
 * later builds read.
 */
package com.nearme.gamecenter.sdk.framework.staticstics.config;

import android.text.TextUtils;
import android.util.Pair;

import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.belraren.ServiceLocator;
import com.oppo.game.sdk.domain.dto.user.VipDto;

import java.util.HashMap;
import java.util.Map;

/**
 * Being a HashMap, it accepts null values and has no synchronization of its own; a later put with
 * the same key replaces the earlier value, so presets that share a key such as MODULE_ID or
 * CONTENT_TYPE overwrite each other within one map.
 */
public class BuilderMap extends HashMap<String, String> {
	public static final String SPOT = "spot";
	public static final String SPOT_ORIGIN = "spot_origin";
	public static final String STATE = "state";
	public static final String STATE_ORIGIN = "state_origin";
	public static final String ACTIVITY_ID = "activity_id";
	public static final String CLICK_STATUS = "click_status";
	public static final String ORDER_ID = "orderId";
	public static final String ALIPAY_ACCOUNT = "alipay_account";
	public static final String ALIPAY_ACCOUNT_AGAIN = "alipay_account_again";
	public static final String REAL_NAME = "real_name";
	public static final String CARD_ID = "card_id";
	public static final String ORDER_STATE = "order_state";
	public static final String CASH_OUT = "cash_out";
	public static final String CODE = "code";
	public static final String RESULT = "result";
	public static final String PACKAGE_NAME = "package_name";   //包名
	public static final String BOX_LV = "box_lv";
	public static final String CLICK_TYPE = "click_type";
	public static final String BUTTON_TYPE = "button_type";
	public static final String PAGE_ID = "page_id",
			PRE_PAGE_ID = "pre_page_id",
			CONTENT_ID = "content_id",
			CONTENT_TYPE = "content_type",
			CONTENT_POS = "content_pos";

	public static final String REL_CONTENT_ID = "rel_content_id",
			REL_CONTENT_TYPE = "rel_content_type";

	public static final String QGAME_SOURCE_KEY = "qgame_source_key";
	public static final String QGAME_APP_ID = "qgame_app_id";
	public static final String QGAME_PKG_NAME = "qgame_pkg_name";
	public static final String QGAME_OPT_OBJ = "qgame_opt_obj";
	public static final String QGAME_PAGE_ID = "qgame_page_id";
	public static final String QGAME_POS = "qgame_pos";
	public static final String QGAME_ODS_ID = "qgame_ods_id";
	public static final String QGAME_CARD_ID = "qgame_card_id";
	public static final String QGAME_TARGET_ID = "qgame_target_id";
	public static final String QGAME_EXPERIMENT_ID = "qgame_experiment_id";

	public static final String MODULE_ID = "module_id";

	public static final String FROM = "from";
	/**
	 * These two constants are the same "button_id" key, so putting one after the other keeps only
	 * the last value.
	 */
	public static final String FACE_RECOGNITION_BUTTON_ID = "button_id";
	public static final String OVERLAY_PERMISSION_GUIDE_DIALOG_BUTTON_ID = "button_id";
	/**
	 * This is the same "result" key as RESULT, so both write to one entry.
	 */
	public static final String OVERLAY_PERMISSION_GUIDE_DIALOG_RESULT = "result";
	public static final String OVERLAY_PERMISSION_GUIDE_DIALOG_EXPOSURE = "exposure";

	/**
	 * Each preset pairs a shared key with a fixed value, so put_(preset) writes that key in one
	 * call; these module entries are not final and can be reassigned by any caller.
	 */
	public static FieldEntry POPUP_MODULE_ID_PAIR = new FieldEntry(MODULE_ID, "23");
	public static FieldEntry SELECTED_MODULE_ID_PAIR = new FieldEntry(MODULE_ID, "43");
	public static FieldEntry COMMUNITY_MODULE_ID_PAIR = new FieldEntry(MODULE_ID, "33");
	public static FieldEntry PERSONAL_MODULE_ID_PAIR = new FieldEntry(MODULE_ID, "53");
	public static FieldEntry BUOY_MODULE_ID_PAIR = new FieldEntry(MODULE_ID, "63");
	public static FieldEntry LOGIN_MODULE_ID_PAIR = new FieldEntry(MODULE_ID, "73");
	public static final String LOGIN = "login";
	public static final String VIP_LV = "vip_lv";

	public static final String LOCATION_ID = "location_id";
	public static final String SOURCE_ID = "source_id";
	public static final String ACT_ID = "act_id";

	/**
	 * SINGLE_DIALOG_PAGE_ID_PAIR and MAIN_PAGE_ID_PAIR hold equal contents ("page_id", "0") but
	 * are distinct objects, as are the two "1" entries below.
	 */
	public static final FieldEntry SINGLE_DIALOG_PAGE_ID_PAIR = new FieldEntry(PAGE_ID, "0");
	public static final FieldEntry COMBINE_DIALOG_PAGE_ID_PAIR = new FieldEntry(PAGE_ID, "1");
	public static final FieldEntry MAIN_PAGE_ID_PAIR = new FieldEntry(PAGE_ID, "0");
	public static final FieldEntry SECOND_PAGE_ID_PAIR = new FieldEntry(PAGE_ID, "1");
	public static FieldEntry SECOND_PAGE_DETAIL_ID_PAIR = new FieldEntry(PAGE_ID, "2");

	/**
	 * POPUP_CARD_ID_PAIR and GIFT_CARD_ID_PAIR both write ("card_id", "3").
	 */
	public static FieldEntry POPUP_CARD_ID_PAIR = new FieldEntry(CARD_ID, "3");
	public static FieldEntry WEL_CENTER_CARD_ID_PAIR = new FieldEntry(CARD_ID, "1");
	public static FieldEntry SECKILL_CARD_ID_PAIR = new FieldEntry(CARD_ID, "2");
	public static FieldEntry GIFT_CARD_ID_PAIR = new FieldEntry(CARD_ID, "3");
	public static FieldEntry TREASURE_CARD_ID_PAIR = new FieldEntry(CARD_ID, "4");
	public static FieldEntry VIP_CARD_ID_PAIR = new FieldEntry(CARD_ID, "6");

	/**
	 * The PRE_ entries write the same card_id key as the plain card entries above, with matching
	 * values.
	 */
	public static FieldEntry WEL_CENTER_PRE_CARD_ID_PAIR = new FieldEntry(CARD_ID, "1");
	public static FieldEntry SECKILL_PRE_CARD_ID_PAIR = new FieldEntry(CARD_ID, "2");
	public static FieldEntry GIFT_PRE_CARD_ID_PAIR = new FieldEntry(CARD_ID, "3");
	public static FieldEntry TREASURE_PRE_CARD_ID_PAIR = new FieldEntry(CARD_ID, "4");

	public static FieldEntry WEL_CENTER_PRE_PAGE_ID_PAIR = new FieldEntry(PRE_PAGE_ID, "0");
	public static FieldEntry MORE_CENTER_PRE_PAGE_ID_PAIR = new FieldEntry(PRE_PAGE_ID, "1");

	public static FieldEntry VOU_REL_CONTENT_TYPE = new FieldEntry(REL_CONTENT_TYPE, "vou");
	public static FieldEntry GIFT_REL_CONTENT_TYPE = new FieldEntry(REL_CONTENT_TYPE, "gift");

	public static FieldEntry LIMIT_WELFARE_CONTENT_TYPE = new FieldEntry(CONTENT_TYPE, "0");
	public static FieldEntry COMEBACK_OPERATION_CONTENT_TYPE = new FieldEntry(CONTENT_TYPE, "1");
	public static FieldEntry OPERATION_NOTICE_TEXT_CONTENT_TYPE = new FieldEntry(CONTENT_TYPE, "2");
	public static FieldEntry OPERATION_NOTICE_PIC_CONTENT_TYPE = new FieldEntry(CONTENT_TYPE, "3");
	public static FieldEntry ASSISTANT_TYPE = new FieldEntry(CONTENT_TYPE, "10");
	public static FieldEntry SHOPPING_REBATE_CONTENT_TYPE = new FieldEntry(CONTENT_TYPE, "4");
	public static FieldEntry VOUCHER_CONTENT_TYPE = new FieldEntry(CONTENT_TYPE, "5");
	public static FieldEntry LOGIN_WELFARE_CONTENT_TYPE = new FieldEntry(CONTENT_TYPE, "6");
	public static FieldEntry MONTH_RECHARGE_REBATE_CONTENT_TYPE = new FieldEntry(CONTENT_TYPE, "7");
	public static FieldEntry VIP_STAR_CONTENT_TYPE = new FieldEntry(CONTENT_TYPE, "8");
	public static FieldEntry OTHER_POPUP_CONTENT_TYPE = new FieldEntry(CONTENT_TYPE, "9");
	public static FieldEntry BIRTHDAY_PICKER_DIALOG_CONTENT_TYPE = new FieldEntry(CONTENT_TYPE, "11");
	public static FieldEntry BIRTHDAY_DIALOG_CONTENT_TYPE = new FieldEntry(CONTENT_TYPE, "12");
	public static FieldEntry BIRTHDAY_AWARDED_DIALOG_CONTENT_TYPE = new FieldEntry(CONTENT_TYPE, "13");

	public static FieldEntry PAGE_CONTENT_TYPE = new FieldEntry(CONTENT_TYPE, "page");
	public static FieldEntry MORE_CONTENT_TYPE = new FieldEntry(CONTENT_TYPE, "more");
	public static FieldEntry CODE_CONTENT_TYPE = new FieldEntry(CONTENT_TYPE, "code");
	public static FieldEntry GIFT_CONTENT_TYPE = new FieldEntry(CONTENT_TYPE, "gift");
	public static FieldEntry KB_CONTENT_TYPE = new FieldEntry(CONTENT_TYPE, "kb");


	public static FieldEntry COMMIT_BUTTON_TYPE = new FieldEntry(BUTTON_TYPE, "0");
	public static FieldEntry CLOSE_BUTTON_TYPE = new FieldEntry(BUTTON_TYPE, "1");
	public static FieldEntry NOTHING_BACK_BUTTON_TYPE = new FieldEntry(BUTTON_TYPE, "2");
	public static FieldEntry OTHER_BUTTON_TYPE = new FieldEntry(BUTTON_TYPE, "3");
	public static FieldEntry TODAY_NO_MORE_TYPE = new FieldEntry(BUTTON_TYPE, "4");
	public static FieldEntry JUMP_IMAGE_TYPE = new FieldEntry(BUTTON_TYPE, "5");

	/**
	 * These start with a null value, so put_ of them stores null under the key until the static
	 * block replaces them.
	 */
	public static FieldEntry VIP_LV_PAIR = new FieldEntry(VIP_LV, null);
	public static FieldEntry LOGIN_PAIR = new FieldEntry(LOGIN, null);

	/**
	 * These are the defaults for the swappable page and content pairs; the synchronized setters at
	 * the end of the class replace them.
	 */
	public static FieldEntry PAGE_ID_PAIR = new FieldEntry(PAGE_ID, null);
	public static FieldEntry CONTENT_ID_PAIR = new FieldEntry(CONTENT_ID, null);
	public static FieldEntry CONTENT_TYPE_TEMP_PAIR = new FieldEntry(CONTENT_TYPE, null);

	/**
	 * Holds the level from the last successful VIP lookup; it stays 0 if the lookup fails or the
	 * service is absent.
	 */
	public static int VIP_LV_VALUE = 0;

	public static final String CHINESE_RESULT_REGEX = "chinese_result_regex";
	public static final String EMAIL_RESULT_REGEX = "email_result_regex";
	public static final String MOBILE_RESULT_REGEX = "mobile_result_regex";
	public static final String ORIENTATION = "orientation";
	public static final String RESPONSE_CODE = "response_code";

	public static final String RESULT_CODE = "result_code";
	public static final String SUDOKU_LOCATION_ID = "sudoku_location_id";
	public static final String LIST = "list";
	public static final String VIEW_MORE = "view_more";
	public static final String MSG = "msg";
	public static final String COUPON_ID = "coupon_id";
	public static final String FANLI_TYPE = "fanli_type";
	public static final String WELFARE_TYPE = "welfareType";

	/**
	 * Maps true to "1" and false to "0", the same encoding LOGIN_PAIR uses for a present or
	 * missing token.
	 */
	public static String valueOf(boolean b) {
		return b? "1" : "0";
	}

	// 初始化 VIP 等级与登录状态
	static {
		// Runs once, when the class is first initialized; if ServiceLocator returns no
		// AccountInterface, VIP_LV_PAIR and LOGIN_PAIR keep their null values.
		AccountInterface acccountInterface = ServiceLocator.getService(AccountInterface.class);
		if (acccountInterface != null) {
			// VIP_LV_PAIR is replaced only inside onSuccess, so maps built before the callback
			// fires carry the null VIP value.
			acccountInterface.getVipDto(new ResultCallback<VipDto, String>() {
				@Override
				public void onSuccess(VipDto t) {
					// A level of 3, for example, sets VIP_LV_VALUE to 3 and VIP_LV_PAIR to
					// ("vip_lv", "3").
					VIP_LV_VALUE = t.getLevel();
					VIP_LV_PAIR = new FieldEntry(VIP_LV, String.valueOf(VIP_LV_VALUE));
				}

				@Override
				public void onFailure(String errorMessage) {
					// On failure only a debug line is logged, and both VIP fields keep their
					// previous values.
					GameLogger.logDebug("VIP_LV_PAIR", "埋点获取Vip信息失败");
				}
			}, true);
			// TextUtils.isEmpty treats null and "" alike, so a missing token gives ("login", "0")
			// and any non-empty token gives ("login", "1"); this value is read once, at class
			// load.
			LOGIN_PAIR = new FieldEntry(LOGIN, TextUtils.isEmpty(acccountInterface.getGameOrSdkToken()) ? "0" : "1");
		}
	}

	/**
	 * Delegates to HashMap.put and returns this so calls chain, for example new
	 * BuilderMap().put_(CODE, "200").put_(LOGIN_PAIR); the previous value that put returns is
	 * dropped.
	 */
	public BuilderMap put_(String key, String value) {
		super.put(key, value);
		return this;
	}

	/**
	 * A null entry is ignored, but an entry with a null value is still stored; first is used as
	 * the key and second as the value.
	 */
	public BuilderMap put_(FieldEntry pair) {
		if (pair == null) {
			return this;
		}

		super.put(pair.first, pair.second);
		return this;
	}

	/**
	 * Null or empty input is skipped; otherwise every entry is copied, overwriting keys already
	 * present.
	 */
	public BuilderMap putAll_(Map<String, String> params) {
		if (params != null && !params.isEmpty()) {
			super.putAll(params);
		}
		return this;
	}

	/**
	 * Removing a key that is absent leaves the map unchanged and still returns this.
	 */
	public BuilderMap remove_(String key) {
		super.remove(key);
		return this;
	}

	/**
	 * Only the entry's key is used, so whatever value is stored under that key is removed,
	 * whatever the entry's own value.
	 */
	public BuilderMap remove_(FieldEntry pair) {
		if (pair == null) {
			return this;
		}

		super.remove(pair.first);
		return this;
	}

	/**
	 * Locks on the BuilderMap class and replaces the shared pair for every later reader; after a
	 * null is set, put_(PAGE_ID_PAIR) does nothing.
	 */
	public static synchronized void setPageIdPair(FieldEntry pageIdPair) {
		PAGE_ID_PAIR = pageIdPair;
	}

	/**
	 * Same pattern as setPageIdPair, for the shared content_id pair.
	 */
	public static synchronized void setContentIdPair(FieldEntry contentIdPair) {
		CONTENT_ID_PAIR = contentIdPair;
	}

	/**
	 * Same pattern, for the shared content_type pair; these static fields are also public and can
	 * be read directly without the lock.
	 */
	public static synchronized void setContentTypeTempPair(FieldEntry contentTypeTempPair) {
		CONTENT_TYPE_TEMP_PAIR = contentTypeTempPair;
	}

	/**
	 * A thin subclass of android.util.Pair with no behaviour of its own: first is the map key and
	 * second is the value.
	 */
	public static class FieldEntry extends Pair<String, String> {
		public FieldEntry(String key, String value) {
			super(key, value);
		}
	}

}
