/*
 * Paged list screen of vouchers built on OldListFragment. createRequest asks for the next page,
 * starting after the rows already in the adapter. onLoadSuccess passes the reply to showVouchers,
 * which either appends the page or ends paging and removes the loading footer. Each resume clears
 * two red dots through RedDotManager.
 */
package com.nearme.gamecenter.sdk.operation.welfare.kebi;

import android.view.View;
import android.view.ViewGroup;

import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.nearme.gamecenter.sdk.framework.network.request.impl.MyVouchersRequest;
import com.nearme.gamecenter.sdk.framework.redpoint.RedDotManager;
import com.nearme.gamecenter.sdk.framework.ui.adapter.BaseListAdapter;
import com.nearme.gamecenter.sdk.framework.ui.fragment.OldListFragment;
import com.nearme.gamecenter.sdk.operation.R;
import com.oppo.game.sdk.domain.dto.voucher.MyVouchersDto;
import com.oppo.game.sdk.domain.dto.voucher.VoucherDto;

public class KebiVoucherListFragment extends OldListFragment {

    @Override
    public NetWorkRequest createRequest() {
        // 加载到的列表长度
        // 分页默认20条数据
        int startPos = mAdapter.getCount();
        AccountInterface accountInterface = ServiceLocator.getService(AccountInterface.class);
        String token = null;
        // When no account service is registered, the request is sent with a null token.
        if (accountInterface != null) {
            token = accountInterface.getGameToken();
        }
        return new MyVouchersRequest(token, ScreenUtil.getScreenType(), startPos, NEXT_20);
    }

    @Override
    public BaseListAdapter<VoucherDto> createAdapter() {
        return new VoucherAdapter(mActivity);
    }

    @Override
    public void initTitleAndAttachView(View content, ViewGroup root) {
        mListView.setDividerHeight(0);
        initTitleArea(content, getString_(R.string.gcsdk_my_kebivoucher), true, true);
    }

    public void showVouchers(MyVouchersDto vouchersDto) {
        // A null reply, a null list or an empty page ends paging: mHasMore becomes false and the
        // list's failure handling runs. Otherwise the page is appended and another page is
        // expected.
        if (vouchersDto == null || vouchersDto.getVoucherDtoList() == null || vouchersDto.getVoucherDtoList().size() == 0) {
            mHasMore = false;
            dealWithloadDataFailed(false);
        } else {
            mHasMore = true;
            mAdapter.addItems(vouchersDto.getVoucherDtoList());
        }
        // Once no more pages are expected, the loading footer is removed so that scrolling no
        // longer shows it.
        if (!mHasMore) {
            mListView.removeFooterView(mFooterLoadingView);
        }
    }

    @Override
    public void onLoadSuccess(Object result) {
        MyVouchersDto vouchersDto = (MyVouchersDto) result;
        showVouchers(vouchersDto);
    }

    @Override
    protected String getErrorHintMsg() {
        return getString_(R.string.gcsdk_kebiquan_is_empty);
    }

    @Override
    public void onResume() {
        super.onResume();
        RedDotManager.getInstance().removeRedDot(2);
        RedDotManager.getInstance().removeRedDot(6);
    }
}
