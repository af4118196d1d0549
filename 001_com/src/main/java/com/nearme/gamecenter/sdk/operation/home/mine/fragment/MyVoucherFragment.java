/*
 * Shows the user's vouchers as a paged list inside a dialog fragment. onLoadData sets the title
 * and subscribes to notice texts from a view model. onBindView wires the list, the loading view
 * and the back button, and onBindData then requests the first page. loadVouchers asks for 20 items
 * at the current offset; its callback filters them by type, appends them to the adapter and
 * advances the offset. On the first page the callback also clears the adapter and starts loading
 * notices, whose result rebuilds the list header.
 */
package com.nearme.gamecenter.sdk.operation.home.mine.fragment;

import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nearme.gamecenter.sdk.framework.architecture.ViewModelFactory;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.nearme.gamecenter.sdk.framework.network.request.impl.VoucherListRequest;
import com.nearme.gamecenter.sdk.framework.oaps.GcLauncherManager;
import com.nearme.gamecenter.sdk.framework.redpoint.RedDotManager;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.AbstractDialogFragment;
import com.nearme.gamecenter.sdk.framework.ui.widget.LoadingView;
import com.nearme.gamecenter.sdk.framework.ui.widget.PagerListView;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.mine.voucher.view.VoucherSpeakerNoticeView;
import com.nearme.gamecenter.sdk.operation.home.mine.voucher.viewmodel.VoucherSpeakerNoticeViewModel;
import com.nearme.gamecenter.sdk.operation.home.speaker.viewmodel.SpeakerNoticeViewModel;
import com.nearme.gamecenter.sdk.operation.welfare.kebi.VoucherAdapter;
import com.oppo.game.sdk.domain.dto.voucher.MyVouchersDto;
import com.oppo.game.sdk.domain.dto.voucher.VoucherDto;
import com.syterex.network.internal.NetWorkError;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的代金券界面
 *
 */
public class MyVoucherFragment extends AbstractDialogFragment
    implements PagerListView.ILoadCallback {
  private PagerListView voucherList;
  private VoucherAdapter adapter;
  /**
   * Number of items already requested. It grows by 20 after each accepted response, and 0 marks
   * the first page, which uses the full loading and retry views instead of the list footer.
   */
  private int offset = 0;
  private LoadingView loadingView;
  private VoucherSpeakerNoticeView speakerNoticeView;
  private VoucherSpeakerNoticeViewModel viewModel;

  @Override
  protected void onReleaseData() {
  }

  @Override
  protected void onLoadData(Bundle savedInstanceState) {
    mTittleString = getContext().getString(R.string.gcsdk_wel_detail_my_coupon);
    viewModel =
        ViewModelFactory.of(this).get(VoucherSpeakerNoticeViewModel.class);
    // After this subscription, updateSpeakerNotice runs each time the view model publishes texts.
    // loadNotices is only triggered from the first-page response.
    viewModel.getNoticeTexts().observe(this, this::updateSpeakerNotice);
  }

  /**
   * Removes any existing header before adding a new one, so repeated updates never stack headers.
   * A null or empty list leaves no header. It uses voucherList, so it relies on onBindView having
   * already run.
   */
  private void updateSpeakerNotice(List<String> texts) {
    if (speakerNoticeView != null) {
      voucherList.removeHeaderView(speakerNoticeView);
      speakerNoticeView = null;
    }
    if (texts != null && texts.size() > 0) {
      speakerNoticeView = new VoucherSpeakerNoticeView(getContext());
      voucherList.addHeaderView(speakerNoticeView);
      speakerNoticeView.setVoucherSpeakerNoticeViewModel(viewModel);
      speakerNoticeView.setData(texts);
    }
  }

  @Override
  protected View onCreateLayout(LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    // Runs each time the layout is created, before any view is bound.
    ViewModelFactory.of(getPlugin()).get(SpeakerNoticeViewModel.class)
        .removeMessages("1", "2");
    RedDotManager.getInstance().removeRedDot(2);
    RedDotManager.getInstance().removeRedDot(6);
    return inflater.inflate(R.layout.gcsdk_layout_my_vouchers, container,
        false);
  }

  @Override
  protected void onBindView(View rootView) {
    // find view
    voucherList =
        rootView.findViewById(R.id.gcsdk_my_vouchers_list);
    voucherList.setFooterVisible(false);
    loadingView =
        rootView.findViewById(R.id.gcsdk_my_vouchers_loading);

    // set adapter
    adapter = new VoucherAdapter(getPlugin());
    voucherList.setAdapter(adapter);
    voucherList.setLoadCallback(this);
    voucherList.setFooterVisible(false);
    getView().findViewById(R.id.back)
        .setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            StatisticsEnum.statistics(StatisticsEnum.MY_ASSET_CLICKED,
                new BuilderMap().put_("page_id", "1")
                    .put_("card_id", "2")
                    .put_(BuilderMap.VIP_LV_PAIR));
            // Back removes only this fragment, through its own transaction.
            FragmentTransaction trans = getFragmentManager().beginTransaction();
            trans.remove(MyVoucherFragment.this);
            trans.commit();
          }
        });
    // The loading view's secondary action opens the voucher store through jumpToVoucherStore.
    loadingView.setCheckMoreOnClickListener(
        getPlugin().getString(R.string.gcsdk_check_more_voucher),
        this::jumpToVoucherStore);
    StatisticsEnum.statistics(StatisticsEnum.MY_VOUCHER_EXPOSED);
  }

  private void jumpToVoucherStore(View v) {
    GcLauncherManager.navigateWithSceneAndPage((Context) getPlugin(), "oaps://gc/coin/ticket",
        "/home/voucher", "4", "1");
  }

  @Override
  protected void onBindData() {
    loadVouchers();
  }

  @Override
  protected void onReleaseView() {
    if (speakerNoticeView != null) {
      speakerNoticeView.release();
    }
  }

  /**
   * Keeps only vouchers whose type is one of the five listed values, in their original order. Null
   * input gives an empty list rather than null, so adapter.addData always receives a list.
   */
  private List<VoucherDto> filterVouchers(List<VoucherDto> vouchers) {
    List<VoucherDto> filteredVouchers = new ArrayList<>();
    if (vouchers == null) {
      return filteredVouchers;
    }
    for (VoucherDto voucherDto : vouchers
    ) {
      if (voucherDto.getType() == 5
          || voucherDto.getType() == 2
          || voucherDto.getType() == 1
          || voucherDto.getType() == 8
          || voucherDto.getType() == 7) {
        filteredVouchers.add(voucherDto);
      }
    }
    return filteredVouchers;
  }

  private void loadVouchers() {
    // start request
    voucherList.setLoadingStatus(true);
    // The first page shows the full-screen loading view. Later pages show the list footer instead.
    if (offset == 0) {
      loadingView.showLoading();
    } else {
      voucherList.setFooterVisible(true);
    }
    AccountInterface accountInterface =
        ServiceLocator.get(AccountInterface.class);
    // The game token is preferred, and the SDK token is used when it is empty. With no
    // AccountInterface the token stays null and the request is still sent.
    String token = null;
    if (null != accountInterface) {
      token = accountInterface.getGameToken();
    }
    if (TextUtils.isEmpty(token) && null != accountInterface) {
      token = accountInterface.getSdkToken();
    }
    // The page size of 20 must match the offset step of 20 in the response handler.
    VoucherListRequest request =
        new VoucherListRequest(token, ScreenUtil.getDeviceKey(), offset, 20);
    GcSdkNetBizManager.getInstance().sendRequest(request, new NetCallback() {
      @Override
      public void onResponse(Object result) {
        MyVouchersDto myVouchersDto = (MyVouchersDto) result;
        handleVouchers(myVouchersDto);
      }

      public void handleVouchers(MyVouchersDto myVouchersDto) {
        // update views
        voucherList.setLoadingStatus(false);
        voucherList.setFooterVisible(false);
        // The success path is taken when the code is "200", or when the adapter already holds
        // items. In the second case a null response gives null vouchers, which disables load-more
        // and adds nothing.
        if ((myVouchersDto != null && "200".equals(myVouchersDto.getCode()))
            || adapter != null && adapter.getCount() != 0) {
          List<VoucherDto> vouchers =
              myVouchersDto == null ? null : myVouchersDto.getVoucherDtoList();
          // This check uses the unfiltered page. A page whose items are all filtered out is not
          // empty here, so paging continues.
          if (null == vouchers || vouchers.size() == 0) {
            // this wont show any more
            voucherList.setLoadMoreEnable(false);
          }
          // Offset 0 covers both the first load and any refresh that reaches offset 0. Old items
          // are cleared and the notices are reloaded.
          if (offset == 0) {
            adapter.setData(null);
            viewModel.loadNotices();
          }
          loadingView.hideLoading();
          List<VoucherDto> filteredVouchers =
              MyVoucherFragment.this.filterVouchers(vouchers);
          adapter.addData(filteredVouchers);
          adapter.notifyDataSetChanged();
          // The offset advances by 20 whatever the number of items returned or kept. For example,
          // after two accepted pages it is 40.
          offset += 20;
        } else {
          // Reached only when the response is missing or not "200" and the adapter is empty. It
          // shows the no-coupon result.
          loadingView.showResult(
              getContext().getString(R.string.gcsdk_wel_detail_no_coupon),
              3,
              R.drawable.gcsdk_voucher_list_default);
          StatisticsEnum.statistics(StatisticsEnum.MY_VOUCHER_MORE_EXPOSED);
        }
      }

      @Override
      public void onErrorResponse(NetWorkError error) {
        // The retry view appears only on the first page. Later pages just hide the footer and keep
        // the offset, so the next loadMore asks for the same page again.
        voucherList.setLoadingStatus(false);
        if (offset == 0) {
          loadingView.showRetry();
        }
        voucherList.setFooterVisible(false);
      }
    });
  }

  // 刷新
  @Override
  public void loadData() {
    // Refresh reuses the current offset and does not reset it to 0.
    loadVouchers();
  }

  // 翻页
  @Override
  public void loadMore() {
    // Each further page comes from the offset left by the previous response.
    loadVouchers();
  }
}
