/*
 * Holds the three alternative icon views and the day label of one sign-in day, and switches which
 * icon is visible from a state code. State 20 shows the claimable icon and makes it clickable, 10
 * shows the claimed icon, and any other value shows the not-yet-available icon.
 */
package com.nearme.gamecenter.sdk.operation.welfare.sign;

import android.view.View;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.operation.R;

import androidx.recyclerview.widget.RecyclerView;

public class SignInIconViewHolder extends RecyclerView.ViewHolder {

    public View canReceiveView;
    public View receivedView;
    public View cannotReceiveView;
    public TextView dayText;
    /**
     * Starts at 0, which none of the adapter's states (10, 20, 30) use, so the constructor's first
     * setState always applies the views.
     */
    private int state;

    public SignInIconViewHolder(View itemView, int style) {
        super(itemView);
        canReceiveView = itemView.findViewById(R.id.sign_in_icon_can_receive);
        receivedView = itemView.findViewById(R.id.sign_in_icon_already_received);
        cannotReceiveView = itemView.findViewById(R.id.sign_in_icon_can_not_receive);
        dayText = itemView.findViewById(R.id.sign_in_nth_day);
        setState(style);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        /*
            图标状态：
            未达到签到条件(cannotReceiveView)
            可拾取(canReceiveView)
            已拾取(receivedView)
         */
        if (this.state != state) {
            // A call with the state already held is skipped, so callers can reapply a state at
            // little cost.
            this.state = state;
            updateViewState();
        }
    }

    private void updateViewState() {
        switch (state) {
            case 20://可领取
                receivedView.setVisibility(View.GONE);
                canReceiveView.setVisibility(View.VISIBLE);
                cannotReceiveView.setVisibility(View.GONE);
                // Clickability follows visibility, so only a claimable icon can start a sign
                // request.
                canReceiveView.setClickable(true);
                break;
            case 10://已领取
                receivedView.setVisibility(View.VISIBLE);
                canReceiveView.setVisibility(View.GONE);
                cannotReceiveView.setVisibility(View.GONE);
                canReceiveView.setClickable(false);
                break;
            default:
                receivedView.setVisibility(View.GONE);
                canReceiveView.setVisibility(View.GONE);
                cannotReceiveView.setVisibility(View.VISIBLE);
                canReceiveView.setClickable(false);
                break;
        }
    }
}
