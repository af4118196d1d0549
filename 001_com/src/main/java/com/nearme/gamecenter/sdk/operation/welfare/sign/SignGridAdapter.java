/*
 * Backs a grid of sign-in days, one cell per unit in the index data, and carries out the sign-in
 * for one day picked while drawing. getView marks the first cell it draws with sign state 0 as the
 * target and keeps its position and view holder. Later, sign sends the lottery request for that
 * unit through SignRequest. The result code then decides three things: whether the held cell is
 * redrawn as signed or as signable, whether the unit's flag is set to 1, and whether the caller's
 * callback and the lottery listener are told.
 */
package com.nearme.gamecenter.sdk.operation.welfare.sign;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.base.logger.SdkLogger;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.staticstics.StatisticsHelper;
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.welfare.sign.listener.SignLotteryListener;
import com.nearme.gamecenter.sdk.operation.welfare.sign.request.SignRequest;
import com.oppo.game.sdk.domain.dto.SigninIndexDto;
import com.oppo.game.sdk.domain.dto.SigninLotteryDto;
import com.oppo.game.sdk.domain.dto.SigninUnit;
import com.syterex.network.internal.NetWorkError;

import java.util.List;

public class SignGridAdapter extends BaseAdapter {

    /**
     * Index into units of the day to sign; it only means something once findingSignDay has turned
     * false.
     */
    private int currentSignPosition;

    /**
     * Holder of the cell drawn for currentSignPosition, so the request result can restyle that
     * cell directly. It stays null until such a cell is drawn, and sign does nothing while it is
     * null.
     */
    private ViewHolder currentHolder;

    private SignLotteryListener lotteryListener;

    /**
     * True until getView draws the first unsigned cell; nothing here sets it back, so the target
     * is chosen once per adapter.
     */
    private boolean findingSignDay = true;

    /**
     * Chooses which of two statistics events sign reports; it is set from outside through
     * setSignSuccess.
     */
    private boolean signSuccess;

    /**
     * 4 in portrait, 7 otherwise, fixed when the adapter is built.
     */
    private final int columnCount;

    BaseActivity activity;

    LayoutInflater inflater;

    List<SigninUnit> units;

    SigninIndexDto signIndex;

    public SignGridAdapter(BaseActivity activity, SigninIndexDto resultObject) {
        this.columnCount = ScreenUtil.isPortrait() ? 4 : 7;
        this.activity = activity;
        // If the index or its unit list is missing, both fields stay null, so getCount reports 0
        // and no cell is ever drawn.
        if (resultObject != null && resultObject.getUnitList() != null) {
            this.signIndex = resultObject;
            units = resultObject.getUnitList();
        }
        inflater = LayoutInflater.from(this.activity);
    }

    @Override
    public int getCount() {
        if (units != null) {
            return units.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int pos) {
        return null;
    }

    @Override
    public long getItemId(int pos) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflate with a null parent and cache the two child views in the tag, so recycled cells
        // skip the lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gcsdk_grid_sign_item, null);
            viewHolder = new ViewHolder();
            viewHolder.dayNum = convertView.findViewById(R.id.grid_sign_day_num);
            viewHolder.dayImage = convertView.findViewById(R.id.grid_sign_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        // 0 means not yet signed; the same value picks the style in updateItemState, so states 1
        // to 3 come straight from the unit data.
        int signState = units.get(position).getIsSignin();
        // 记住第一个未签到的条目，作为本次要签到的那一天
        if (signState == 0 && findingSignDay){
            findingSignDay = false;
            currentSignPosition = position;
            // Kept so the request result can restyle this cell without another getView pass.
            currentHolder = viewHolder;
            SdkLogger.debug("SignGridAdapter", "当前签到的天数是" + position, new Object[0]);
        }
        // The day text is set before updateItemState because state 1 replaces it with the
        // received-reward string.
        viewHolder.dayNum.setText(
            activity.getString(R.string.gcsdk_grid_sign_day, units.get(position).getDayNum()));
        updateItemState(viewHolder, signState);

        return convertView;
    }

    public void setSignSuccess(boolean signSuccess) {
        this.signSuccess = signSuccess;
    }

    public void setLotteryListener(SignLotteryListener listener) {
        this.lotteryListener = listener;
    }

    /**
     * Does nothing until getView has found an unsigned day. It logs one of two statistics events
     * tagged with the activity id, chosen by signSuccess, then asks for the lottery of the target
     * unit. The callback hears the outcome from requestSign.
     */
    public void sign(final ResultCallback<Boolean, NetWorkError> callback) {
        if (currentHolder != null) {
            if (signSuccess) {
                StatisticsHelper.onEvent(activity, "100164", "6403", String.valueOf(signIndex.getActivityId()), false);
            } else {
                StatisticsHelper.onEvent(activity, "100164", "6411", String.valueOf(signIndex.getActivityId()), false);
            }
            requestSign(currentHolder, units.get(currentSignPosition), currentSignPosition, callback);
        }
    }

    /**
     * Sends the lottery request for the unit's day number; the reply is handled in the anonymous
     * callback below, which restyles the given holder and updates the unit at position.
     */
    protected void requestSign(final ViewHolder holder, final SigninUnit unitInfo, final int position,
                               final ResultCallback<Boolean, NetWorkError> callback) {
        SignRequest requestSignHandler = new SignRequest(activity);
        requestSignHandler.requestLottery(unitInfo.getDayNum(), new ResultCallback<SigninLotteryDto, NetWorkError>() {

            @Override
            public void onFailure(NetWorkError e) {
                handleError(e);
            }

            @Override
            public void onSuccess(SigninLotteryDto params) {
                handleLottery(params);
            }

            public void handleLottery(SigninLotteryDto result) {
                if (result != null) {
                    // For code 200 the caller gets true first. Then the lottery listener gets the
                    // full result, the cell is styled as signed, and the unit is marked signed, so
                    // a later redraw keeps that state.
                    if ("200".equals(
                        result.getCode())) {
                        callback.onSuccess(true);
                    }
                    if ("200".equalsIgnoreCase(result.getCode())) {
                        if (lotteryListener != null) {
                            lotteryListener.responseSuccess(result);
                        }
                        updateItemState(holder, 1);

                        units.get(position).setIsSignin(1);

                    } else if ("1401".equalsIgnoreCase(result.getCode())) {// 已经签到
                        callback.onSuccess(true);
                        ToastUtil.showToastById(activity, R.string.gcsdk_sign_already_signed);

                        updateItemState(holder, 1);
                        units.get(position).setIsSignin(1);
                    } else if ("19012".equalsIgnoreCase(result.getCode())) {
                        ToastUtil.showToast(activity, result.getMsg());

                        updateItemState(holder, 1);
                        units.get(position).setIsSignin(1);
                    } else if ("50031".equalsIgnoreCase(result.getCode())) {
                        updateItemState(holder, 0);
                    } else {
                        ToastUtil.showToast(activity, result.getMsg());

                        updateItemState(holder, 0);
                    }
                } else {
                    // A null result reports false and shows a generic failure toast.
                    callback.onSuccess(false);
                    ToastUtil.showToastById(activity, R.string.gcsdk_sign_fail);

                    updateItemState(holder, 0);
                }
            }

            // A network error makes the cell signable again so it can be tapped for a retry, then
            // passes the error on.
            public void handleError(NetWorkError e) {
                updateItemState(holder, 0);
                callback.onFailure(e);
            }
        });
    }
    /**
     * Styles a cell for a sign state. 0 is signable; 1 is signed, with the day label replaced. 2
     * is not signable, with a dimmed label and a different icon. 3 only disables the icon and
     * leaves its other looks unchanged. Any other value changes nothing.
     */
    private void updateItemState(ViewHolder holder, int state) {
        switch (state) {
            case 0:
                // 可以。重新激活点击事件
                holder.dayImage.setEnabled(true);
                holder.dayImage.setAlpha(1.0f);
                holder.dayNum.setAlpha(1.0f);
                holder.dayImage.setBackgroundResource(R.drawable.gcsdk_sign_enable_icon);
                break;
            case 1:
                // 已签。禁用点击
                holder.dayImage.setEnabled(false);
                holder.dayImage.setAlpha(1.0f);
                holder.dayNum.setAlpha(1.0f);

                holder.dayNum.setText(R.string.gcsdk_ranking_received_reward);
                holder.dayImage.setBackgroundResource(R.drawable.gcsdk_sign_enable_icon);
                break;
            case 2:
                //不可签到
                holder.dayImage.setEnabled(false);
                holder.dayImage.setBackgroundResource(R.drawable.gcsdk_unsign_icon);
                holder.dayImage.setAlpha(1.0f);
                holder.dayNum.setAlpha(0.35f);
                break;
            case 3:
                // 失效。禁用点击
                holder.dayImage.setEnabled(false);
                break;

        }
    }

    /**
     * Caches the day label and icon of one recycled cell.
     */
    static class ViewHolder {

        TextView dayNum;

        ImageView dayImage;

    }

}
