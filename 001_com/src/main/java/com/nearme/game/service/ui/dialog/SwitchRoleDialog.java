/*
 * A role picker dialog for the signed-in account: it shows the account's avatar and masked phone,
 * loads the account's game roles from the network, and lets the user pick one, create one or log
 * out. The constructor binds the views, wires the list and then starts the role request; the reply
 * fills the adapter and picks an initial role. A tap on a row, a confirmed tip, a face check
 * passing or a created role ends in finishSelection, which dismisses the dialog and hands the
 * choice to the refresh or start-game listener. The selected role and the loaded list are shared
 * by every path, and cancel, back and FAQ also dispatch whatever is selected at that moment.
 */
package com.nearme.game.service.ui.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nearme.cache.AltInfoCache;
import com.nearme.game.sdk.common.handler.MainThreadHandler;
import com.nearme.game.service.account.DefaultAccountManager;
import com.nearme.game.service.account.helper.AccountInfoHelper;
import com.nearme.game.service.ui.adapter.AccountListAdapter;
import com.nearme.game.service.ui.activity.BaseLoginActivity;
import com.nearme.game.service.ui.request.RoleRequester;
import com.nearme.gamecenter.sdk.account.R;
import com.nearme.gamecenter.sdk.base.BaseConfig;
import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.base.event.EventDispatcher;
import com.nearme.gamecenter.sdk.base.basic.GameException;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.widget.ButtonWithAnim;
import com.nearme.gamecenter.sdk.base.widget.dialog.DialogBuilder;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.SwitchRoleDialogInterface;
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AccountInfo;
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AltInfo;
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AltInfoSelectList;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.oaps.FAQOapsUtils;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.ui.dialog.BaseDialog;
import com.nearme.gamecenter.sdk.framework.utils.ContextUtil;
import com.nearme.gamecenter.sdk.framework.utils.DensityUtil;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil;
import com.oplus.entertraiment.sdk.account.LoginInfo;
import com.oplus.entertraiment.sdk.account.event.DismissEvent;
import com.oplus.entertraiment.sdk.account.login.dialogs.DialogActivityResult;
import com.oplus.entertraiment.sdk.account.login.dialogs.RoleShareVerifyPresenter;
import com.oppo.game.sdk.domain.dto.user.GameAccountMsgDto;
import com.oppo.game.sdk.domain.dto.user.LatestGameAccountsDto;
import com.belraren.imageloader.DisplayOptions;
import com.belraren.imageloader.RoundedCornerConfig;
import com.syterex.network.internal.NetWorkError;

import java.util.ArrayList;
import java.util.List;

public class SwitchRoleDialog extends BaseDialog implements RoleSwitchCallback {

    private static final String LOG_TAG = "ShowSwitchRoleDialog";
    /**
     * Minimum gap in milliseconds between two accepted list taps, used by registerToActivity.
     */
    private static final int REGISTER_TO_ACTIVITY_TIME = 500;
    /**
     * Message sent to messageHandler with an AltInfo in obj once a new role exists; it selects
     * that role and reloads the list.
     */
    private static final int MSG_RESELECT_ROLE = 0;
    private static final int MSG_NOTIFY_DISMISS = 1;
    /**
     * The role list is capped at this many entries, counting the placeholder row at index 0,
     * before creating a new role is disabled.
     */
    private static final int MAX_ROLE_COUNT = 5;
    /**
     * Time of the last accepted tap; starting at 0 lets the first tap through.
     */
    private long lastClickTime = 0;
    private AccountInfo accountInfo;
    //小助手服务端返回的角色列表
    private List<GameAccountMsgDto> accounts;
    private View contentView;
    private ListView roleListView;
    private TextView newRoleText;
    private ImageView newRoleIcon;
    private DialogBuilder shareDialog;
    /**
     * This handler is given to CreateRoleDialog, so its messages are how that dialog reports back
     * to this one.
     */
    private Handler messageHandler = new MainThreadHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_RESELECT_ROLE:
                    AltInfo alt = (AltInfo) msg.obj;
                    // Setting the role before the reload matters: initSelectedRole returns early
                    // when a role is already selected, so the new role is kept and not replaced by
                    // the cached or first entry.
                    setSelectedAlt(alt);
                    if (createRoleDialog != null && createRoleDialog.isShowing()) {
                        createRoleDialog.dismiss();
                    }
                    // Starts the role list request again so the new role shows up in the list.
                    playInAnimation();
                    break;

                case MSG_NOTIFY_DISMISS:
                    finishSelection();
                    break;

                default:
            }
        }
    };
    private AccountListAdapter roleAdapter;
    private AltInfo selectedAlt;
    /**
     * Alt id of the initial selection, recorded once by initSelectedRole.
     */
    private String selectedAltId;
    private AltListRefreshListener refreshListener;
    private StartGameListener startGameListener;
    private RoleRequester roleRequester;
    private CreateRoleDialog createRoleDialog;
    private ResultCallback<LoginInfo, GameException> loginCallback;

    /**
     * Runs the face verification that interceptShareLogin requires before a shared account can be
     * chosen.
     */
    private RoleShareVerifyPresenter faceScanHelper = new RoleShareVerifyPresenter();

    private DialogHelper.DialogInterceptor interceptor;
    private View newRoleView;
    private Messenger sendMessenger;
    private Messenger replyMessenger;
    /**
     * Passed unchanged to the face verification call.
     */
    private String loginParam;
    private DialogBuilder tipDialog;

    public SwitchRoleDialog(Context context, AccountInfo accountInfo, String loginParam) {
        super(context, R.style.Theme_Gcsdk_Dialog_Custom);
        // Runs before setContentView so the window attributes are already set when the dialog is
        // laid out.
        pinToTopInLandscape();
        this.loginParam = loginParam;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.gcsdk_switch_role_dialog);
        this.accountInfo = accountInfo;
        // bindViews creates roleAdapter, so it must run before setupRoleList, which attaches that
        // adapter to the list.
        bindViews(accountInfo);
        setupRoleList();
        // The requester must exist before playInAnimation, which uses it at once.
        roleRequester = new RoleRequester(context);
        playInAnimation();
    }

    /**
     * In landscape the dialog sits at the top of the screen, 24dp down, and not centred; in
     * portrait the window is left as it is.
     */
    private void pinToTopInLandscape() {
        boolean isPortrait = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (!isPortrait) {
            Window window = getWindow();
            if (window == null) {
                GameLogger.logError(LOG_TAG, "dialog == null");
                return;
            }
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.TOP;
            layoutParams.y = DensityUtil.dpToPx(getContext(), 24f);
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getWindow() != null) {
            // A dim amount of 0 stops the area behind the dialog from being darkened.
            getWindow().setDimAmount(0f);
        }
    }

    /**
     * Requests the latest roles for the account's token; the callback loads the reply into the
     * adapter or shows a toast on failure.
     */
    private void playInAnimation() {
        GameLogger.logInfo(LOG_TAG, "request()");
        roleRequester.request(accountInfo.getTokenKey(), new ResultCallback<Object, NetWorkError>() {
            @Override
            public void onSuccess(Object result) {
                handleAccounts((LatestGameAccountsDto) result);
            }

            @Override
            public void onFailure(NetWorkError error) {
                handleError(error);
            }

            private void handleAccounts(LatestGameAccountsDto latestGameAccountsDto) {
                // A null reply is ignored silently, and the list stays empty.
                if (latestGameAccountsDto == null) {
                    return;
                }
                // Both "200" and the SDK's alt success code count as success; any other code shows
                // the server message as a toast.
                if (!"200".equals(latestGameAccountsDto.getCode()) && !BaseConfig.ALT_SUCCESS_CODE.equals(latestGameAccountsDto.getCode())) {
                    ToastUtil.showToastSafely(context, latestGameAccountsDto.getMsg(), Toast.LENGTH_SHORT);
                } else {
                    if (roleAdapter != null && latestGameAccountsDto.getAccountMsgDtoList() != null) {
                        accounts = latestGameAccountsDto.getAccountMsgDtoList();
                        //当前角色条目排在第一个
                        GameAccountMsgDto gameAccountMsgDto = new GameAccountMsgDto();
                        gameAccountMsgDto.setAccountName(context.getString(R.string.gcsdk_current_role));
                        // Inserts a placeholder row named "current role" at index 0 of the
                        // returned list itself, so every index from here on is one more than in
                        // the server reply; the item click handler therefore ignores position 0.
                        accounts.add(0, gameAccountMsgDto);
                        roleAdapter.setAccounts(accounts);
                        initSelectedRole(accounts);
                        // The size includes the placeholder: 5 server roles give 6 entries and
                        // disable the entry, while 4 roles give 5 and keep it.
                        if (accounts.size() > MAX_ROLE_COUNT) {
                            disableNewRoleEntry();
                        }
                    }
                }
            }

            private void handleError(NetWorkError error) {
                ToastUtil.showToastSafely(context, context.getString(R.string.toast_network_error), Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Delivers the current choice. With no list loaded, the start-game listener gets the alt
     * alone. Otherwise every entry, placeholder included, becomes an AltInfo with the account uid
     * as ssoid, and the refresh listener gets the chosen alt plus that list; the start-game
     * listener is used only when no refresh listener is set.
     */
    private void dispatchSelection(AltInfo altInfo, List<GameAccountMsgDto> accounts) {
        if (accounts == null) {
            if (startGameListener != null) {
                startGameListener.startGame(altInfo);
            }

        } else {
            ArrayList<AltInfo> altInfoList = new ArrayList<>();
            for (GameAccountMsgDto account : accounts) {
                AltInfo accountAltInfo = new AltInfo(account);
                if (accountInfo != null) {
                    accountAltInfo.setSsoid(accountInfo.getUid());
                }
                altInfoList.add(accountAltInfo);
            }
            if (refreshListener != null) {
                AltInfoSelectList selectList = new AltInfoSelectList(altInfo, altInfoList);
                refreshListener.refreshList(selectList);
            } else if (startGameListener != null) {
                startGameListener.startGame(altInfo);
            }
        }
    }

    private void bindViews(AccountInfo accountInfo) {
        // Marks the login activity as being in an account switch while this dialog is built.
        BaseLoginActivity.setSwitchingAccount(true);
        contentView = findViewById(R.id.gcsdk_switch_role_dialog);
        roleListView = findViewById(R.id.nmgc_role_list);
        roleListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        TextView nicknameTV = findViewById(R.id.gcsdk_switch_role_dialog_nickname);
        TextView mCurrentAccount = findViewById(R.id.nmgc_curr_account_name);
        String maskedPhone = AccountInfoHelper.getMaskedPhone(accountInfo);
        // The phone row is hidden when no masked phone is available, and the nickname row when the
        // display name is empty.
        if (!TextUtils.isEmpty(maskedPhone)) {
            nicknameTV.setText(maskedPhone);
        } else {
            nicknameTV.setVisibility(View.GONE);
        }
        String displayName = AccountInfoHelper.getDisplayName(accountInfo);
        mCurrentAccount.setText(context.getResources().getString(R.string.gcsdk_current_account_nick, displayName));
        if (TextUtils.isEmpty(displayName)) {
            mCurrentAccount.setVisibility(View.GONE);
        }
        ButtonWithAnim switchBp = findViewById(R.id.nmgc_switch_account_tx);
        switchBp.setOnClickListener(roleClickListener);
        switchBp.setPadding(0, 0, 0, 0);
        final ImageView avatarView = findViewById(R.id.gcsdk_switch_role_dialog_avatar);
        // Loads the avatar asynchronously with 18-pixel rounded corners; if it fails, the image
        // view keeps its layout default.
        DefaultAccountManager.getInstance().getAvatarUrl(accountInfo.getTokenKey(), new ResultCallback<String, String>() {
            @Override
            public void onSuccess(String result) {
                //加载圆角图片
                DisplayOptions options = new DisplayOptions
                        .Builder()
                        .setRoundedCorner(
                                new RoundedCornerConfig.RoundedCornerConfigBuilder(18f)
                                        .build())
                        .build();
                ImageLoaderHelper.getInstance().loadImage(result, avatarView, options);
            }

            @Override
            public void onFailure(String error) {

            }
        });
        // Tablets get no switch-account button.
        if (ScreenUtil.isTablet) {
            findViewById(R.id.nmgc_switch_account_tx).setVisibility(View.GONE);
        }
        // Starts with no accounts; playInAnimation's reply fills the list.
        roleAdapter = new AccountListAdapter(context, null);
        newRoleView = findViewById(R.id.gcsdk_new_role_tv);
        newRoleText = findViewById(R.id.tv_new_role);
        newRoleIcon = findViewById(R.id.iv_new_role);
        newRoleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until the role list has loaded, because the first entry's user id is
                // needed below.
                if (accounts == null) {
                    return;
                }
                // INVISIBLE and not GONE keeps this dialog's layout space while CreateRoleDialog
                // is on top; CreateRoleDialog reports back through messageHandler.
                contentView.setVisibility(View.INVISIBLE);
                createRoleDialog = new CreateRoleDialog(context, accountInfo.getTokenKey(), messageHandler, accounts.get(0).getUserId());
                createRoleDialog.show();
            }
        });
        // bindFaqClick reads the "not create role" flag before the lines below clear it, so the
        // FAQ choice is based on the flag as it was when the dialog opened.
        bindFaqClick();
        SwitchRoleDialogInterface itf = ServiceLocator.get(SwitchRoleDialogInterface.class);
        // When the flag is set, the create-role entry is hidden and the flag is reset so that it
        // holds only for this showing.
        if (itf != null && (Boolean) itf.isNotCreateRoleDialogShow()) {
            newRoleView.setVisibility(View.GONE);
            itf.setNotCreateRoleDialogShow(false);
        }
        //埋点
        BuilderMap buildMap = new BuilderMap().put_("page_id", "0");
        StatisticsEnum.statistics(StatisticsEnum.LOGIN_EXPOSED, buildMap);
    }

    /**
     * Picks the FAQ entry from the flag read once here, then opens the FAQ, closes this dialog and
     * dispatches the current selection just as a cancel would.
     */
    private void bindFaqClick() {
        View faqView = findViewById(R.id.gcsdk_account_faq_tv);
        SwitchRoleDialogInterface itf = ServiceLocator.get(SwitchRoleDialogInterface.class);
        boolean isShowNoCreateRoleDialog = false;
        if (itf != null) {
            isShowNoCreateRoleDialog = itf.isNotCreateRoleDialogShow();
        }
        final boolean finalIsShowNoCreateRoleDialog = isShowNoCreateRoleDialog;
        faqView.setOnClickListener(v -> {

            if (finalIsShowNoCreateRoleDialog) {
                FAQOapsUtils.INSTANCE.openFAQ(context,
                        FAQOapsUtils.FAQEntryType.AssistantSwitchAccount.INSTANCE);
            } else {
                FAQOapsUtils.INSTANCE.openFAQ(context, FAQOapsUtils.FAQEntryType.LoginMainSwitchAccount.INSTANCE);
            }

            dismiss();
            dispatchSelection(selectedAlt, accounts);
        });
    }

    /**
     * 设置游戏账户列表
     */
    private void setupRoleList() {
        roleListView.setAdapter(roleAdapter);
        roleListView.setOnItemClickListener((parent, view, position, id) -> {
            // Taps less than REGISTER_TO_ACTIVITY_TIME after the last accepted tap are dropped.
            if (!registerToActivity()) {
                GameLogger.logDebug(LOG_TAG, "setOnItemClickListener emit fast-click");
                return;
            }
            // Position 0 is the placeholder "current role" row, so it cannot be chosen; positions
            // beyond the loaded list are ignored as well.
            if (accounts == null || position >= accounts.size() || position < 1) {
                return;
            }
            // 已经是选中项，不处理
            if (roleAdapter.getSelectedPosition() == position) {
                return;
            }
            // A shared account that needs a face check starts verification and is selected later
            // in its success callback; every other account is selected at once.
            if (interceptShareLogin(position)) {
                // 拦截共享账号登录进行人脸识别
                GameLogger.logDebug(LOG_TAG, "execute interceptor");
            } else {
                // 非共享/共享->主账号切换
                selectRole(position);
            }
        });

        /*
         * 列表滚动或到底时，底下的分割线隐藏或显示
         */
        final View dividerView = findViewById(R.id.nmgc_role_bottom_divider);
        roleListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                GameLogger.logDebug(LOG_TAG, "role list scroll state changed, state is " + scrollState);
                // Touch scrolling shows the bottom divider again; onScroll then decides whether to
                // hide it.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    dividerView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 列表是否滚动到了最底下
                int lastSeenItem = firstVisibleItem + visibleItemCount - 1;
                if (lastSeenItem < 0 || lastSeenItem >= totalItemCount) {
                    return;
                }
                boolean isLastItem = lastSeenItem == totalItemCount - 1;
                View lastView = roleListView.getChildAt(roleListView.getChildCount() - 1);
                // The last row must also fit fully within the list's height; a partly clipped last
                // row still counts as more content below.
                boolean isTotallyShown = lastView != null && lastView.getBottom() <= roleListView
                        .getHeight();
                if (isLastItem && isTotallyShown) {
                    GameLogger.logDebug(LOG_TAG, "onScroll -- role list last item totally shown");
                    dividerView.setVisibility(View.GONE);
                    // When the end is fully in view, the divider is hidden and an 8dp bottom
                    // padding takes its place; otherwise the divider shows and the padding is
                    // removed.
                    roleListView.setPadding(0, 0, 0, context.getResources().getDimensionPixelOffset(R.dimen
                            .gcsdk_8_dp));
                } else {
                    dividerView.setVisibility(View.VISIBLE);
                    roleListView.setPadding(0, 0, 0, 0);
                }
            }
        });

        // Cancelling through back or an outside touch still dispatches the current selection,
        // logged with button type 2.
        setOnCancelListener(dialog -> {
            dispatchSelection(selectedAlt, accounts);
            BuilderMap buildMap = new BuilderMap().put_("page_id", "0").put_("button_type", "2");
            StatisticsEnum.statistics(StatisticsEnum.LOGIN_CLICKED, buildMap);
        });
    }

    /**
     * If the switch tip flag is set, a confirm dialog opens and the selection happens only on its
     * positive button, which also sets the exit-game state; otherwise the role is selected, the
     * list hidden and the selection finished at once.
     */
    private void selectRole(int position) {
        SwitchRoleDialogInterface itf = ServiceLocator.get(SwitchRoleDialogInterface.class);
        if (itf != null && itf.isSwitchTipShow()) {
            if (tipDialog == null) {
                tipDialog = new DialogBuilder(context);
            }
            tipDialog.setTitle(context.getString(R.string.hint_switch_alt_dialog_message))
                    .setPositiveButton(context.getString(R.string.hint_switch_alt_dialog_positive_btn),
                            view -> {
                                tipDialog.dismiss();
                                //刷新界面
                                roleAdapter.setSelectedPosition(position);
                                selectAccount(accounts.get(position));
                                roleAdapter.setSelectedAccountId(accounts.get(position).getAccountId());
                                hideRoleList();
                                itf.setExitGameState(true);
                                finishSelection();
                            })
                    .setNegativeButton(context.getString(R.string.hint_logout_dialog_negative_btn),
                            view -> tipDialog.dismiss())
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(true)
                    .build().show();
            return;
        }
        // The adapter's selected account is set again right after selectAccount, which already set
        // it through setSelectedAlt.
        selectAccount(accounts.get(position));
        roleAdapter.setSelectedAccountId(accounts.get(position).getAccountId());
        hideRoleList();
        finishSelection();
    }

    /**
     * Sets the first selection after a load, and returns early if a role is already selected, as
     * after MSG_RESELECT_ROLE. It matches the cached current alt id against account ids, ignoring
     * case, and falls back to index 0, the placeholder. After the placeholder is inserted the list
     * is never empty here.
     */
    private void initSelectedRole(List<GameAccountMsgDto> accounts) {
        if (selectedAlt != null) {
            return;
        }
        if (accounts == null || accounts.size() <= 0) {
            throw new RuntimeException("ShowSwitchRoleDialog::initSelectedRole, role list is null or empty.");
        }
        AltInfo curAlt = AltInfoCache.getCurrentAltInfo();
        boolean positionFound = false;
        if (curAlt != null) {
            String curAltId = curAlt.getAltid();
            for (int i = 0; i < accounts.size(); i++) {
                GameAccountMsgDto account = accounts.get(i);
                if (account != null && curAltId.equalsIgnoreCase(account.getAccountId())) {
                    selectAccount(account);
                    positionFound = true;
                    break;
                }
            }
        }
        if (!positionFound) {
            selectAccount(accounts.get(0));
        }
        selectedAltId = selectedAlt.getAltid();
    }

    //完成账号的选择，分发回调
    private void finishSelection() {
        // Does nothing until a role is selected. Dismissing first means the dialog is closed, and
        // DismissEvent posted, before the listeners run.
        if (selectedAlt != null) {
            dismiss();
            dispatchSelection(selectedAlt, accounts);
            BuilderMap buildMap = new BuilderMap().put_("page_id", "0").put_("button_type", "0");
            StatisticsEnum.statistics(StatisticsEnum.LOGIN_CLICKED, buildMap);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (contentView == null) {
            return;
        }
    }

    /**
     * Greys out the create-role entry by tinting its text and icon with the 30% white colour and
     * disabling clicks; it returns if any of the three views is missing.
     */
    private void disableNewRoleEntry() {
        if (newRoleView == null || newRoleText == null || newRoleIcon == null) {
            return;
        }
        int color = context.getResources().getColor(R.color.white_30);

        newRoleText.setTextColor(color);
        Drawable drawable = context.getResources().getDrawable(R.drawable.gu_create_account_icon);
        drawable.setTint(color);
        newRoleIcon.setImageDrawable(drawable);
        newRoleView.setEnabled(false);
    }

    /**
     * A null alt is ignored, keeping the previous selection; otherwise the adapter highlights the
     * row whose account id equals the alt id and redraws.
     */
    private void setSelectedAlt(AltInfo altInfo) {
        if (altInfo == null) {
            return;
        }
        GameLogger.logDebug(LOG_TAG, "altId = " + altInfo.getAltid());
        selectedAlt = altInfo;
        if (roleAdapter != null) {
            roleAdapter.setSelectedAccountId(altInfo.getAltid());
            roleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Wraps the server DTO as an AltInfo tagged with the signed-in account's uid, then selects it.
     */
    private void selectAccount(GameAccountMsgDto account) {
        AltInfo altInfo = new AltInfo(account);
        altInfo.setSsoid(accountInfo.getUid());
        setSelectedAlt(altInfo);
    }

    private View.OnClickListener roleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the switch-account button reaches this path; it logs the click and asks for
            // confirmation before logging out.
            if (v.getId() == R.id.nmgc_switch_account_tx) {
                StatHelper.builder.append("ClickSwitchBtnOnSelectRoleDia--");
                StatHelper.reportStepResult(context, "100152", "5204", null, true, 4);
                if (shareDialog == null) {
                    shareDialog = new DialogBuilder(context);
                }
                shareDialog.setTitle(context.getString(R.string.hint_logout_dialog_title))
                        .setMessage(context.getString(R.string.hint_logout_dialog_message))
                        .setPositiveButton(context.getString(R.string.hint_logout_dialog_positive_btn),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        onLogoutConfirmed(v);
                                    }
                                })
                        .setNegativeButton(context.getString(R.string.hint_logout_dialog_negative_btn),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        onLogoutCancelled(v);
                                    }
                                })
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(true)
                        .build().show();
            }
        }

        // Builds a DialogHelper with the interceptor, messengers and login callback this dialog
        // received, then closes the confirm dialog and this one.
        private void onLogoutConfirmed(View v) {

            DialogHelper helper = new DialogHelper(context, accountInfo);
            helper.setInterceptor(interceptor);
            helper.setMessengers(sendMessenger, replyMessenger);
            helper.setLoginCallback(loginCallback);

            shareDialog.dismiss();
            dismiss();
        }

        // Cancelling closes only the confirm dialog, so the role picker stays open.
        private void onLogoutCancelled(View v) {
            shareDialog.dismiss();
        }
    };

    /**
     * 拦截共享账号登录流程，验证账号人脸识别
     *
     * @param position 切换账号时，角色列表中被选的位置
     * @return 返回false则不拦截切换
     */
    private boolean interceptShareLogin(int position) {
        GameAccountMsgDto accountMsgDto = accounts.get(position);
        if (accountMsgDto == null || TextUtils.isEmpty(accountMsgDto.getAccountSharingId())) {
            GameLogger.logDebug(LOG_TAG, "onRoleShareInterceptor not a shared/sharing account");
            return false;
        }
        // Only a sharing tag of 2 counts as logging in to a shared account; accounts without a
        // sharing id or with another tag are not intercepted.
        if (accountMsgDto.getAccountSharingTag() != 2) {
            GameLogger.logDebug(LOG_TAG, "onRoleShareInterceptor not a shared account login");
            return false;
        }
        final boolean needFaceScanVerify = accountMsgDto.isNeedFaceScan();
        GameLogger.logDebug(LOG_TAG, "onRoleShareInterceptor a shared account login, needVerify:" + needFaceScanVerify);
        if (!needFaceScanVerify) {
            return false;
        }

        // Verification runs asynchronously; on success the same position is selected through
        // selectRole, and on failure a toast is shown and the selection stays as it was.
        faceScanHelper.doVerify(getContext(), accountMsgDto.getAccountSharingId(),
                loginParam,
                accountMsgDto.getAccountId(), accountInfo,
                new ResultCallback<DialogActivityResult, GameException>() {
                    @Override
                    public void onSuccess(DialogActivityResult result) {
                        GameLogger.logDebug(LOG_TAG, "onRoleShareInterceptor onSuccess");
                        selectRole(position);
                    }

                    @Override
                    public void onFailure(GameException error) {
                        GameLogger.logDebug(LOG_TAG, "onRoleShareInterceptor onFailed");
                        ToastUtil.showToast(ContextUtil.getContext(), "共享账号切换失败");
                    }
                });
        // True tells the item click handler that the selection is now left to the verification
        // callback.
        return true;
    }

    private void hideRoleList() {
        roleListView.setVisibility(View.GONE);
    }

    public void setStartGameListener(StartGameListener startGameListener) {
        this.startGameListener = startGameListener;
    }

    public void setRefreshListener(AltListRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setLoginCallback(ResultCallback<LoginInfo, GameException> callback) {
        loginCallback = callback;
    }

    /**
     * Stored only until the logout is confirmed, when it is handed to the DialogHelper.
     */
    @Override
    public void setInterceptor(DialogHelper.DialogInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public void setMessengers(Messenger messenger, Messenger replyTo) {
        sendMessenger = messenger;
        replyMessenger = replyTo;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        SwitchRoleDialogInterface itf = ServiceLocator.get(SwitchRoleDialogInterface.class);
        if (itf != null) {
            itf.setSwitchTipShow(false);
        }
        EventDispatcher.getInstance().post(new DismissEvent());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the dialog and dispatches the current selection before the default key
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            dispatchSelection(selectedAlt, accounts);
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface StartGameListener {
        void startGame(AltInfo altInfo);
    }

    public interface AltListRefreshListener {
        void refreshList(AltInfoSelectList altInfoList);
    }

    /**
     * 防止快速重复点击
     *
     * @return 距上次点击超过间隔时返回 true
     */
    public boolean registerToActivity() {
        long l = System.currentTimeMillis();
        if (l - lastClickTime > REGISTER_TO_ACTIVITY_TIME) {
            lastClickTime = l;
            return true;
        }
        return false;
    }
}
