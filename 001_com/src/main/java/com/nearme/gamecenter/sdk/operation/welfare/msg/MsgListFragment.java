/*
 * Pages in the current user's message tips: createRequest asks for the next slice after the rows
 * already in the adapter, the base list fragment delivers the reply to onLoadSuccess, and
 * bindMessages appends it and decides whether more pages remain. initTitleAndAttachView sets up
 * the title bar and, unless a stored preference is true, a small hint header. An empty result
 * shows the empty-message hint text.
 */
package com.nearme.gamecenter.sdk.operation.welfare.msg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.nearme.gamecenter.sdk.framework.network.request.impl.MsgTipListRequest;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.ui.adapter.BaseListAdapter;
import com.nearme.gamecenter.sdk.framework.ui.fragment.OldListFragment;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;
import com.nearme.gamecenter.sdk.operation.R;
import com.oppo.game.sdk.domain.dto.MsgTipDto;
import com.oppo.game.sdk.domain.dto.MsgTipListDto;

public class MsgListFragment extends OldListFragment {

    @Override
    public void onLoadSuccess(Object result) {
        bindMessages((MsgTipListDto) result);
    }

    @Override
    public NetWorkRequest createRequest() {

        // The adapter count doubles as the paging offset. For example, with 40 rows shown the
        // request covers 40 up to 40 + NEXT_20. A missing account service leaves the token null.
        int offset = mAdapter.getCount();
        String token = null;
        AccountInterface accountInterface =
            ServiceLocator.getService(AccountInterface.class);
        if (accountInterface != null) {
            token = accountInterface.getGameToken();
        }
        return new MsgTipListRequest(token, ScreenUtil.appKey,
                ScreenUtil.getPackageName(),
                offset, offset + NEXT_20);
    }

    @Override
    public BaseListAdapter<MsgTipDto> createAdapter() {
        return new MsgListAdapter(mActivity);
    }

    /**
     * mHasMore is recomputed on every reply. An empty or missing list ends paging; otherwise
     * paging continues while fewer rows are shown than the server's total. For example, total 45
     * with 40 shown keeps loading, and 45 shown stops. Once paging ends, the loading footer is
     * removed from the list.
     */
    public void bindMessages(MsgTipListDto tips) {
        if (tips == null || tips.getMsgTipList() == null
            || tips.getMsgTipList().size() == 0) {
            mHasMore = false;
            dealWithloadDataFailed(false);
        } else {
            mAdapter.addData(tips.getMsgTipList());
            mHasMore = (mAdapter.getCount() < tips.getTotal());
        }
        if (!mHasMore) {
            mListView.removeFooterView(mFooterLoadingView);
        }
    }

    @Override
    public void initTitleAndAttachView(View view, ViewGroup attachView) {
        initTitleArea(view, getString_(R.string.gcsdk_my_msg), true, true);

        if (!SharedPrefsHelper.getInstance().getBoolean("gcsdk.show.last_3month.no.more_hint")) {
            attachView.setVisibility(View.VISIBLE);
            LayoutInflater li = (LayoutInflater) attachView.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View smallTitleView = li.inflate(R.layout.gcsdk_small_title_layout, null,false);
            //右边关闭按钮不显示
            View closeView = smallTitleView.findViewById(R.id.tv_right_item);
            closeView.setVisibility(View.GONE);
            TextView textView = (TextView) smallTitleView.findViewById(R.id.tv_left_item);
            textView.setText(getString_(R.string.gcsdk_only_show_last_3_month));
            attachView.addView(smallTitleView);
        }
    }

    @Override
    protected String getErrorHintMsg() {
        return getString_(R.string.gcsdk_msg_is_empty);
    }
}
