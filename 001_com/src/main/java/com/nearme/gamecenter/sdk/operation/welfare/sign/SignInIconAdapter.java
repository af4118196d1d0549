/*
 * Backs the row of daily sign-in icons: each unit in the sign-in index becomes one holder whose
 * view type, and so its icon state, comes from the unit's sign-in flag. Only holders created as
 * claimable get a click listener. A click reports a statistics flag, sends a sign request for that
 * day, and turns the server's code into a true or false result. On true the adapter records the
 * day locally, posts an update event, clears a red dot, marks the unit as signed, redraws the
 * holder and notifies the sign-in listener; on false or a network error it only redraws the holder
 * from the unit's current flag.
 */
package com.nearme.gamecenter.sdk.operation.welfare.sign;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.base.event.EventBus;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.redpoint.RedDotManager;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.welfare.sign.listener.SignInSucceedListener;
import com.nearme.gamecenter.sdk.operation.welfare.sign.listener.SignLotteryListener;
import com.nearme.gamecenter.sdk.operation.welfare.sign.request.SignRequest;
import com.oppo.game.sdk.domain.dto.SigninIndexDto;
import com.oppo.game.sdk.domain.dto.SigninLotteryDto;
import com.oppo.game.sdk.domain.dto.SigninUnit;
import com.syterex.network.internal.NetWorkError;

import java.util.Calendar;

import androidx.recyclerview.widget.RecyclerView;

public class SignInIconAdapter extends RecyclerView.Adapter {

    private SigninIndexDto signInData;
    /**
     * Server codes that still count as a successful sign-in; each also shows its own toast in
     * handleLotteryResult.
     */
    private final String alreadySignedCode = "1401";
    private final String tipCode = "19012";
    private SignLotteryListener lotteryListener;
    private SignInSucceedListener succeedListener;
    private boolean autoShow = false;
    /**
     * Read once in the constructor and stays null when no AccountInterface service is found; it is
     * appended to the preferences key that records the sign-in day.
     */
    private String uid;

    public SignInIconAdapter(SigninIndexDto signInData, boolean isAutoShow) {
        this.signInData = signInData;
        this.autoShow = isAutoShow;
        AccountInterface gcCore = ServiceLocator.getService(AccountInterface.class);
        if (gcCore != null) {
            uid = gcCore.getGameLoginInfo().getUid();
        }
    }

    public void setLotteryListener(SignLotteryListener listener) {
        lotteryListener = listener;
    }

    public void setSucceedListener(SignInSucceedListener listener) {
        this.succeedListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SignInIconViewHolder) holder, position);
    }

    /**
     * RecyclerView creates holders per view type, so a new holder's initial state equals viewType,
     * and the click listener is attached only to holders created for type 20.
     */
    public SignInIconViewHolder createHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gcsdk_sign_in_welfare_icon_view, parent, false);
        SignInIconViewHolder holder = new SignInIconViewHolder(rootView, viewType);
        bindClickListener(holder);
        return holder;
    }

    private void refreshHolder(SignInIconViewHolder holder, int viewType) {
        holder.setState(viewType);
    }

    private void bindClickListener(final SignInIconViewHolder holder) {
        // 只有可领取状态的图标响应点击
        if (holder.getState() != 20) {
            return;
        }

        holder.canReceiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //请求签到奖励
                int adapterPosition = holder.getAdapterPosition();
                // The unit is looked up by the holder's position at click time, so it matches the
                // day the recycled holder is showing now.
                final SigninUnit clickedUnit = signInData.getUnitList().get(adapterPosition);
                int dayNum = clickedUnit.getDayNum();
                requestSign(view.getContext(), dayNum, new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        Boolean success = (Boolean) data;
                        handleSignResult(success);
                    }

                    @Override
                    public void onFailure(Object data) {
                        NetWorkError error = (NetWorkError) data;
                        handleSignError(error);
                    }

                    public void handleSignResult(Boolean success) {
                        // True covers a fresh sign-in as well as the two server codes treated as
                        // already done, so all three mark the unit signed.
                        if (success != null && success) {
                            //保存当天是否签到信息
                            SharedPrefsHelper.getInstance().putInt("sign_welfare_is_received" + uid,
                                    Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
                            //更新我的福利中的签到item可拾取状态
                            EventBus.getInstance().post("home_signin_item");
                            RedDotManager.getInstance().removeRedDot(((1 << 7) + 7));

                            //更新样式
                            int adapterPosition = holder.getAdapterPosition();
                            clickedUnit.setIsSignin(1);//签到成功
                            // The holder is redrawn only if it is still attached and still bound
                            // to the same unit; if it has been recycled for another day,
                            // onBindViewHolder applies that day's flag instead.
                            if (adapterPosition != RecyclerView.NO_POSITION
                                    && signInData.getUnitList().get(adapterPosition) == clickedUnit) {
                                int viewType = getItemViewType(adapterPosition);
                                refreshHolder(holder, viewType);
                            }

                            if (succeedListener != null) {
                                // The listener receives the shared index object, which now holds
                                // the unit just set to 1, so the signed-day count it computes
                                // includes this day.
                                succeedListener.onSignInSucceed(signInData);
                            }
                        } else {
                            //更新样式
                            int adapterPosition = holder.getAdapterPosition();//签到失败
                            // Failure leaves the unit's flag unchanged; rebuilding the state from
                            // getItemViewType returns the holder to the look that flag gives.
                            if (adapterPosition != RecyclerView.NO_POSITION) {
                                int viewType = getItemViewType(adapterPosition);
                                refreshHolder(holder, viewType);
                            }
                        }
                    }

                    public void handleSignError(NetWorkError error) {
                        //更新样式
                        int adapterPosition = holder.getAdapterPosition();//签到失败
                        if (adapterPosition != RecyclerView.NO_POSITION) {
                            int viewType = getItemViewType(adapterPosition);
                            refreshHolder(holder, viewType);
                        }
                    }
                });
            }
        });
    }

    private void requestSign(final Context context, final int dayNum,
                             final ResultCallback callback) {
        // Only the statistics flag differs between auto-shown and manually opened panels; the
        // request itself is the same.
        if (autoShow) {
            StatHelper.reportFlag(context, "100164",
                    "6403", String.valueOf(signInData.getActivityId()), false);
        } else {
            StatHelper.reportFlag(context, "100164",
                    "6411", String.valueOf(signInData.getActivityId()), false);
        }
        sendSignRequest(context, dayNum, callback);
    }

    private void sendSignRequest(final Context context, int dayNum, final ResultCallback callback) {
        SignRequest signRequest = new SignRequest(context);
        signRequest.requestLottery(dayNum, new ResultCallback() {

            @Override
            public void onSuccess(Object data) {
                SigninLotteryDto dto = (SigninLotteryDto) data;
                handleLotteryResult(dto);
            }

            @Override
            public void onFailure(Object data) {
                NetWorkError error = (NetWorkError) data;
                handleLotteryError(error);
            }


            public void handleLotteryResult(SigninLotteryDto item) {
                if (item != null) {
                    // Result mapping: codes 200, 1401 and 19012 give true, and 200 also forwards
                    // the lottery item to lotteryListener; 50031 gives false with no toast; any
                    // other code gives false and shows the server message.
                    if ("200".equalsIgnoreCase(item.getCode())) {//抽奖成功
                        // Called before the lottery listener, so the unit is already marked signed
                        // when the listener sees the result.
                        callback.onSuccess(true);
                        if (lotteryListener != null) {
                            lotteryListener.responseSuccess(item);
                        }
                    } else if (alreadySignedCode.equalsIgnoreCase(item.getCode())) {//已经签到
                        callback.onSuccess(true);
                        ToastUtil.showToastById(context, R.string.gcsdk_sign_already_signed);
                    } else if (tipCode.equalsIgnoreCase(item.getCode())) {
                        callback.onSuccess(true);
                        ToastUtil.showToast(context, item.getMsg());
                    } else if("50031".equalsIgnoreCase(item.getCode())){
                        callback.onSuccess(false);
                    } else {
                        callback.onSuccess(false);
                        ToastUtil.showToast(context, item.getMsg());
                    }
                } else {
                    //签到失败
                    ToastUtil.showToastById(context, R.string.gcsdk_sign_fail);
                }
            }

            public void handleLotteryError(NetWorkError error) {
                // Network errors pass straight through to the click callback, which redraws the
                // holder.
                callback.onFailure(error);
            }

        });
    }

    public void bindHolder(SignInIconViewHolder holder, int position) {
        SigninUnit item = signInData.getUnitList().get(position);
        // The day label is filled from the unit's day number, and then the icon state is
        // reapplied, because a recycled holder may still carry another day's state.
        String dayText = holder.itemView.getContext().getString(R.string.gcsdk_sign_in_welfare_Nth_day, item.getDayNum());
        holder.dayText.setText(dayText);
        int viewType = getItemViewType(position);
        holder.setState(viewType);
    }

    @Override
    public int getItemViewType(int position) {
        if (signInData == null || signInData.getUnitList() == null) {
            return 30;
        }

        int isSignin = signInData.getUnitList().get(position).getIsSignin();
        switch (isSignin) {
            case 0:
                return 20;//可领取
            case 1:
                return 10;//已领取
            default:
                return 30;//不可领
        }
    }

    @Override
    public int getItemCount() {
        // No index or no unit list gives an empty row.
        if (signInData == null || signInData.getUnitList() == null) {
            return 0;
        }
        return signInData.getUnitList().size();
    }
}
