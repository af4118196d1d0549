/*
 * Shows a voucher store as a centred dialog. onBindData passes the stored voucherShopDTO field to
 * bindVoucherShop, which fills the countdown title, descriptions and a grid of voucher cards, then
 * sends a KebiVoucherRequest whose result controls the description link. The screen size captured
 * in onBindView sets both the grid column count and the root width applied in onStart. Card taps
 * go to SecondKillViewModel for purchase, and cards stay disabled until the countdown view reports
 * it has started. Each close records one click statistic and notifies dismissCallback; destroying
 * the fragment also finishes a hosting FragContainerActivity.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nearme.game.service.ui.activity.FragContainerActivity;
import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.architecture.ViewModelFactory;
import com.nearme.gamecenter.sdk.framework.redpoint.RedDotManager;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.ui.adapter.recyclerview.BaseRecyclerAdapter;
import com.nearme.gamecenter.sdk.framework.ui.adapter.recyclerview.RecyclerViewHolder;
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.AbstractDialogFragment;
import com.nearme.gamecenter.sdk.framework.ui.widget.GcsdkRecyclerView;
import com.nearme.gamecenter.sdk.framework.utils.CollectionUtils;
import com.nearme.gamecenter.sdk.framework.utils.DensityUtil;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.secondkill.fragment.detail.GridItemDecoration;
import com.nearme.gamecenter.sdk.operation.home.secondkill.item.SecondKillCountDownTittleView;
import com.nearme.gamecenter.sdk.operation.home.secondkill.item.SecondKillVoucherView;
import com.nearme.gamecenter.sdk.operation.home.secondkill.viewmodel.SecondKillViewModel;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog.DialogQueueManager;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog.SimpleContentDialog;
import com.nearme.gamecenter.sdk.operation.welfare.kebi.param.KebiParamBuilder;
import com.nearme.gamecenter.sdk.operation.welfare.kebi.request.KebiVoucherRequest;
import com.oppo.game.sdk.domain.dto.vouchershop.SellableVoucher;
import com.oppo.game.sdk.domain.dto.vouchershop.VoucherShopDTO;
import com.oppo.game.sdk.domain.dto.vouchershop.VoucherShopRoundDTO;
import com.syterex.network.internal.NetWorkError;

import java.util.Date;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class VouStoreFragment_v2 extends AbstractDialogFragment {

    private TextView descriptionTv;

    private TextView descriptionSecondTv;

    private TextView titleText;

    private CheckBox noMoreShowCheckBox;

    private GcsdkRecyclerView voucherListView;

    private GridItemDecoration itemDecoration;

    private SecondKillCountDownTittleView countDownTitleView;

    /**
     * Shop being shown; written by bindVoucherShop and read later by the item view factory and
     * onVoucherClick for the activity id.
     */
    private VoucherShopDTO voucherShopDTO;

    /**
     * Round from the latest successful kebi request; it stays null until one succeeds, so the
     * first bind always marks the builder as having no activity.
     */
    private VoucherShopRoundDTO shopRound;

    /**
     * Reused for every click statistic; put_ adds the back-button type before each report.
     */
    private BuilderMap statisticsMap = new BuilderMap();

    /**
     * Display size read in onBindView; it must be set before onStart sizes the root and before
     * binding picks the column count.
     */
    private int screenWidth;

    private int screenHeight;

    private Context context;

    /**
     * A value of 1 shows the no-more-show checkbox, and 2 allows a four-column grid on wide
     * screens; any other value gets three columns and no checkbox.
     */
    private int displayMode = 2;

    private ImageView closeButton;

    /**
     * Set by closeWithCallback so onDismiss does not report the same close click a second time.
     */
    private boolean closedByUser = false;

    /**
     * Notified through onDialogShown from both closeWithCallback and onDismiss.
     */
    private DialogQueueManager.DialogCallback dismissCallback;

    @Override
    protected void onLoadData(Bundle bundle) {
        RedDotManager.getInstance().removeRedDot(9);
    }

    @Override
    protected void onReleaseData() {
    }

    @Override
    protected void onReleaseView() {
    }

    @Override
    protected View onCreateLayout(LayoutInflater inflater, ViewGroup container, Bundle state) {
        View view = inflater.inflate(R.layout.gcsdk_combine_vou_store_frag_home, container, false);

        return view;
    }

    /**
     * Gives the dialog root fixed pixel dimensions, centred in its FrameLayout parent; does
     * nothing before the root view exists.
     */
    private void setRootSize(int width, int height) {
        if (mRootView == null) {
            return;
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        lp.gravity = Gravity.CENTER;
        mRootView.setLayoutParams(lp);
    }

    @Override
    public void onStart() {
        // The root is resized on every start: it takes the full display width captured in
        // onBindView and a fixed height from a dimension resource.
        super.onStart();

        //设置最新的尺寸
        setRootSize(screenWidth, (int) getContext().getResources().getDimension(com.nearme.gamecenter.sdk.framework.R.dimen.gcsdk_comm_dia_height_dialog));
        setBackgroundDrawable(getContext().getResources().getDrawable(com.nearme.gamecenter.sdk.framework.R.drawable.gcsdk_bg_round_transparent));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // When the dialog is hosted in a FragContainerActivity that is not already finishing, that
        // activity is finished as well, so the container closes along with the dialog.
        if (getPlugin() != null) {
            if (!getPlugin().isFinishing()) {
                if (getPlugin() instanceof FragContainerActivity) {
                    GameLogger.logDebug("VouStoreFragment", "FragContainerActivity finish");
                    getPlugin().finish();
                }
            }
        }
    }

    @Override
    protected void onBindView(View view) {
        context = getActivity();
        // Display width and height follow the current orientation, e.g. 2340 by 1080 in landscape,
        // which later allows four grid columns in mode 2.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        screenHeight = display.getHeight();
        screenWidth = display.getWidth();

        // Tapping the outer root, outside the content card, closes the dialog the same way the
        // close button does.
        view.findViewById(R.id.gcsdk_vou_store_root_fl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeWithCallback();
            }
        });
        voucherListView = (GcsdkRecyclerView) view.findViewById(R.id.gcsdk_voucher_list);
        countDownTitleView = (SecondKillCountDownTittleView) view.findViewById(R.id.gcsdk_countdown_title_view);
        descriptionTv = (TextView) view.findViewById(R.id.gcsdk_description_tv);
        descriptionSecondTv = (TextView) view.findViewById(R.id.gcsdk_description_second);
        noMoreShowCheckBox = (CheckBox) view.findViewById(R.id.gcsdk_page_no_more_show_cbx);
        titleText = (TextView) view.findViewById(R.id.title_text);

        // A click listener makes the inner content consume taps, so taps inside the card never
        // reach the outer root's close handler.
        view.findViewById(R.id.gcsdk_fl_vou_store_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //do nothing, intercept click event
            }
        });

        closeButton = view.findViewById(R.id.close);
        closeButton.setOnClickListener(this::onCloseClick);

        // Only the close button is offered; the shared title area's back button is hidden.
        View back = view.findViewById(com.nearme.gamecenter.sdk.framework.R.id.back);
        back.setVisibility(View.GONE);

        view.findViewById(R.id.gcsdk_framework_fragment_dialog_tittle_area_include).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameLogger.logDebug("click title");
            }
        });

        // Centring is added only when the title sits in a RelativeLayout; other parent types keep
        // their layout.
        ViewGroup.LayoutParams originLp = titleText.getLayoutParams();

        if (originLp instanceof RelativeLayout.LayoutParams) {
            //设置居中
            RelativeLayout.LayoutParams titleTvLp = (RelativeLayout.LayoutParams) originLp;
            titleTvLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }

    }

    private void onCloseClick(View view) {
        closeWithCallback();
    }

    /**
     * Records the close click, marks the close as user-made, dismisses, then notifies the queue
     * callback.
     */
    private void closeWithCallback() {
        statisticsMap.put_(BuilderMap.NOTHING_BACK_BUTTON_TYPE);
        StatisticsEnum.statistics(StatisticsEnum.OPERATIONAL_SINGLE_DIALOG_CLICKED, statisticsMap);

        closedByUser = true;
        dismiss();
        if (dismissCallback != null) {
            dismissCallback.onDialogShown();
        }
    }

    @Override
    protected void onBindData() {
        bindVoucherShop(voucherShopDTO);
    }

    /**
     * Stores the DTO for later use. A null shop skips all view binding, the use scope too, but the
     * kebi request still runs.
     */
    public void bindVoucherShop(final VoucherShopDTO voucherShop) {
        this.voucherShopDTO = voucherShop;
        if (voucherShop != null) {
            // Exposure is reported only when there is a shop to show.
            StatisticsEnum.statistics(StatisticsEnum.OPERATIONAL_SINGLE_DIALOG_EXPOSED, null);

            //初始化倒计时
            countDownTitleView.setData(voucherShop);

            // Reads the field, which the first line of this method made equal to voucherShop; the
            // activity description is parsed as HTML.
            descriptionSecondTv.setText(Html.fromHtml(voucherShopDTO.getActivityDesc()));

            noMoreShowCheckBox.setVisibility(displayMode == 1 ? View.VISIBLE : View.GONE);

            titleText.setText(voucherShop.getTabName());

            //列表
            BaseRecyclerAdapter adapter = new BaseRecyclerAdapter(voucherShop.getVoucherList()) {
                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
                    bindItem((RecyclerViewHolder) viewHolder, i);
                }

                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
                    return createItemView(parent, i);
                }

                // Every item, whatever its view type, gets a new SecondKillVoucherView tagged with
                // the shop's activity id.
                public RecyclerViewHolder createItemView(ViewGroup parent, int viewType) {
                    SecondKillVoucherView view = new SecondKillVoucherView(parent.getContext(), 0, voucherShopDTO.getActivityId());
                    return new RecyclerViewHolder(view);
                }

                // dataList is the voucher list handed to the adapter, so position indexes
                // getVoucherList directly.
                public void bindItem(RecyclerViewHolder holder, int position) {
                    bindVoucherItem(holder.getView(), (SellableVoucher) dataList.get(position), position);
                }
            };
            GridLayoutManager layoutManager = null;
            //模式2且宽不小于高时使用4列，否则使用3列
            int spanCount = 3;
            // Example: in mode 2, a 2340x1080 display gives 4 columns and a 1080x2340 display
            // gives 3; a square display also gets 4; mode 1 always gets 3.
            if (displayMode != 2 || screenHeight > screenWidth) {
                spanCount = 3;
            } else {
                spanCount = 4;
            }
            layoutManager = new GridLayoutManager(getContext(), spanCount);

            voucherListView.setLayoutManager(layoutManager);

            // The decoration is built once, with the column count of the first bind and 11dp gaps
            // in both directions.
            if (itemDecoration == null) {
                int h = DensityUtil.dip2px(getContext(), 11F);
                int v = h;
                itemDecoration = new GridItemDecoration(spanCount, h, v, 0, 20);
            }

            // Removing before adding keeps repeated binds from stacking the same decoration and
            // doubling the spacing.
            voucherListView.removeItemDecoration(itemDecoration);
            voucherListView.addItemDecoration(itemDecoration);

            voucherListView.setAdapter(adapter);

            bindListeners(voucherShop);

            // When the countdown view fires its listener, all cards are rebound, so
            // bindVoucherItem re-reads isStart and enables them once the sale begins.
            countDownTitleView.setListener(adapter::notifyDataSetChanged);
        }

        final KebiParamBuilder kebiBuilder = new KebiParamBuilder();

        // && binds tighter than ||, so the shop counts as no activity when there is no round, no
        // DTO in it, or both activity id and name are empty. Example: an empty id with a set name
        // gives false.
        if (shopRound == null || shopRound.getVoucherShopDTO() == null ||
                TextUtils.isEmpty(shopRound.getVoucherShopDTO().getActivityId()) &&
                        TextUtils.isEmpty(shopRound.getVoucherShopDTO().getActivityName())) {
            kebiBuilder.setNoActivity(true);
        } else {
            kebiBuilder.setNoActivity(false);
        }

        kebiBuilder.setVoucherShop(voucherShop);

        // Its callback stores the returned round in shopRound for the next bind, and that round
        // decides whether the description link shows.
        KebiVoucherRequest kebiRequest = new KebiVoucherRequest(getContext());
        kebiRequest.request(new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                onRoundLoaded((VoucherShopRoundDTO) object);
            }

            @Override
            public void onFailure(Object object) {
                // The failure payload is cast to NetWorkError, and only its message is logged.
                NetWorkError error = (NetWorkError) object;
                onRoundError(error);
            }

            public void onRoundLoaded(VoucherShopRoundDTO round) {
                shopRound = round;

                // A null round hides the description link but keeps its space, since INVISIBLE is
                // used rather than GONE.
                descriptionTv.setVisibility(shopRound != null ? View.VISIBLE : View.INVISIBLE);
            }

            public void onRoundError(NetWorkError error) {
                GameLogger.logDebug("VouStoreFragment", error.getMessage());
            }
        });

        // Runs last, after the request is sent; it returns at once for a null shop.
        bindUseScope(voucherShop);
    }

    /**
     * Fills the use-scope label inside the countdown title view from the shop's installed app
     * names.
     */
    private void bindUseScope(VoucherShopDTO voucherShop) {
        if (voucherShop == null) {
            return;
        }
        TextView useTextView = countDownTitleView.findViewById(R.id.gcsdk_second_kill_voucher_use_scope);
        if (!CollectionUtils.isEmpty(voucherShop.getInstalledAppNames())) {
            useTextView.setVisibility(View.VISIBLE);
            final int size = voucherShop.getInstalledAppNames().size();
            // One app shows a fixed text; two or more show the count, a tip icon, and a tap
            // handler that lists the names.
            if (size == 1) {
                useTextView.setText(R.string.gcsdk_voucher_enable_in_current);
            } else {
                useTextView.setText(context.getString(R.string.gcsdk_voucher_enable_in_x, size));
                Drawable drawableRight = context.getDrawable(R.drawable.gcsdk_voucher_using_tips);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first.
                drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                useTextView.setCompoundDrawables(null, null, drawableRight, null);
                   String gamesEnable = "";
                // Names are joined with 、, e.g. [A, B, C] gives A、B、C.
                for (int i = 0; i < voucherShop.getInstalledAppNames().size(); i++) {
                    String gameName = voucherShop.getInstalledAppNames().get(i);
                    if (i != 0) {
                        gamesEnable += "、";
                    }
                    gamesEnable += gameName;
                }
                  // The lambda needs an effectively final value, and gamesEnable is reassigned in
                  // the loop.
                  final  String games = gamesEnable;
                  useTextView.setOnClickListener((v) -> showGamesDialog(size, games, v));
            }
        } else {
            // With no installed names the label is still shown, but its text and click handler are
            // not set here.
            useTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens a separate dialog with the app count and the joined names, using this fragment's
     * fragment manager.
     */
    private void showGamesDialog(int size,String games, View v){
           SimpleContentDialog contentDialog = new SimpleContentDialog();
           contentDialog.setMessage(context.getString(R.string.gcsdk_voucher_enable_in_x_games, size, games));
           contentDialog.show(getFragmentManager(), "SimpleContentDialog");
    }

    /**
     * Wires the description link and the no-more-show checkbox; voucherShop is captured for the
     * checkbox handler.
     */
    private void bindListeners(final VoucherShopDTO voucherShop) {
        descriptionTv.setOnClickListener(this::onDescriptionClick);

        noMoreShowCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                          @Override
                                                          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                              if (isChecked) {
                                                                  // Checking saves the time of the choice under
                                                                  // NO_MORE_SHOW_DATEVOUSTORE.
                                                                  SharedPrefsHelper.getInstance().putLong("NO_MORE_SHOW_DATEVOUSTORE", new Date().getTime());

                                                                  //记录点击不再弹出的时间，
                                                                  VoucherShopDTO dto = voucherShop;

                                                                  if (dto != null) {
                                                                      // The flag is true only when this activity id equals
                                                                      // the one saved by an earlier check, e.g. saved 7
                                                                      // and now 7 gives true, while saved 5 gives false;
                                                                      // the saved id is then overwritten.
                                                                      if (String.valueOf(dto.getActivityId()).equals(SharedPrefsHelper.getInstance().getString("NO_MORE_SHOW_IDVOUSTORE"))) {
                                                                          //和上次不再弹出的活动相同
                                                                          SharedPrefsHelper.getInstance().putBoolean("NO_MORE_SHOW_THIS_ACTIVITYVOUSTORE", true);
                                                                      } else {
                                                                          SharedPrefsHelper.getInstance().putBoolean("NO_MORE_SHOW_THIS_ACTIVITYVOUSTORE", false);
                                                                      }
                                                                      SharedPrefsHelper.getInstance().putString("NO_MORE_SHOW_IDVOUSTORE", String.valueOf(voucherShop.getActivityId()));
                                                                  }
                                                              } else {
                                                                  // Unchecking clears all three keys, so the next
                                                                  // check starts with no saved id and sets the flag
                                                                  // false.
                                                                  SharedPrefsHelper.getInstance().remove("NO_MORE_SHOW_DATEVOUSTORE");
                                                                  SharedPrefsHelper.getInstance().remove("NO_MORE_SHOW_IDVOUSTORE");
                                                                  SharedPrefsHelper.getInstance().remove("NO_MORE_SHOW_THIS_ACTIVITYVOUSTORE");
                                                              }
                                                          }
                                                      }
        );
    }

    private void onDescriptionClick(View v) {
        // Opens the second-kill page using the activity context captured in onBindView.
        SecondKillViewModel secondKillViewModel = ViewModelFactory.of(this).get(SecondKillViewModel.class);
        secondKillViewModel.openSecondKill(context);
    }

    /**
     * Runs on each bind and each countdown refresh; the card's enabled state follows
     * countDownTitleView.isStart, so cards stay disabled before the sale starts.
     */
    private void bindVoucherItem(View itemView, SellableVoucher voucher, int position) {
        SecondKillVoucherView view = (SecondKillVoucherView) itemView;
        view.onBindData(view, voucher);
        view.setOnClickListener(v -> onVoucherClick(voucher, position, v));
        view.setEnabled(countDownTitleView.isStart());
    }

    /**
     * Purchases through SecondKillViewModel with the shown shop's activity id, the voucher and its
     * grid position.
     */
    private void onVoucherClick(SellableVoucher voucher, int position, View view) {
        SecondKillViewModel secondKillViewModel = ViewModelFactory.of(this).get(SecondKillViewModel.class);
        secondKillViewModel.purchaseVoucher(getContext(), voucherShopDTO.getActivityId(), voucher, 0, position);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Dismissals that did not go through closeWithCallback record the close click here.
        if (!closedByUser) {
            statisticsMap.put_(BuilderMap.NOTHING_BACK_BUTTON_TYPE);
            StatisticsEnum.statistics(StatisticsEnum.OPERATIONAL_SINGLE_DIALOG_CLICKED, statisticsMap);
        }

        // The callback is notified on every dismissal, whatever its cause.
        if (dismissCallback != null) {
            dismissCallback.onDialogShown();
        }
    }

}
