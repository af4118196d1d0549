/*
 * Backs a list of GameAccountMsgDto accounts, drawing each as a card row with title, role summary,
 * last-login time, a radio indicator and an optional share tag. For each row, getView first writes
 * the name, role text and login time into instance fields. It then sets visibilities by row
 * position, checks the row against the selected account id and wires the share tag. Tapping a
 * share icon opens a PopupWindow whose tip text is built from spans; a link in that text, when
 * present, closes the popup and shows a ShareTipDialog. setAccounts and setSelectedAccountId
 * supply data, and getSelectedPosition reports the row getView last marked as checked.
 */
package com.nearme.game.service.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nearme.game.service.account.helper.CardPositionHelper;
import com.nearme.game.service.ui.dialog.ShareTipDialog;
import com.nearme.game.service.ui.view.GCCardListSelectedItemLayout;
import com.nearme.gamecenter.sdk.account.R;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.utils.DensityUtil;
import com.oppo.game.sdk.domain.dto.user.GameAccountMsgDto;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import androidx.core.content.ContextCompat;

public class AccountListAdapter extends BaseAdapter {

    /**
     * Starts at 0 and changes only when getView binds a matching row or setSelectedPosition is
     * called, so it reflects rows already drawn.
     */
    private int selectedPosition = 0;
    private Context context;
    private List<GameAccountMsgDto> accounts;
    private LayoutInflater inflater;
    private List<Object> extraItems;
    /**
     * accountName, roleSummary and loginTimeText are rewritten at the start of each getView call
     * and read later in that same call; bindLoginTime, for one, reads loginTimeText. They carry
     * nothing from one row to the next.
     */
    private String accountName;
    private String roleSummary;
    private String loginTimeText;
    /**
     * Account id whose row gets the radio check; getView decides what an empty value means.
     */
    private String selectedAccountId;

    @Override
    public Object getItem(final int position) {
        return getAccount(position);
    }

    /**
     * A null list becomes an empty one, so getCount and getView never see null; a non-null list is
     * kept by reference, not copied.
     */
    public AccountListAdapter(final Context context, final List<GameAccountMsgDto> accounts) {
        this.context = context;
        if (accounts == null) {
            this.accounts = new ArrayList<GameAccountMsgDto>();
        } else {
            this.accounts = accounts;
        }
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        extraItems = new ArrayList<Object>();
    }

    public void setAccounts(final List<GameAccountMsgDto> accounts) {
        if (accounts == null) {
            this.accounts = new ArrayList<GameAccountMsgDto>();
        } else {
            this.accounts = accounts;
        }
        // Makes the attached list call getView again for its visible rows, using the new data.
        notifyDataSetChanged();
    }

    public void setSelectedAccountId(final String accountId) {
        // Only stores the id and does not notify the list; rows pick it up on their next getView,
        // for example after setAccounts.
        this.selectedAccountId = accountId;
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    public GameAccountMsgDto getAccount(final int position) {
        return accounts.get(position);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and tagged with its ViewHolder only when the list has no recycled
        // view to offer; otherwise the tagged holder is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gcsdk_card_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final GameAccountMsgDto account = getAccount(position);
        accountName = account.getAccountName();
        // The subtitle is the role name, then the realm if present, then the formatted level
        // string, joined by two spaces each; with no realm it is just the role name and the level
        // text.
        if (!TextUtils.isEmpty(account.getRoleName())) {
            holder.setHasSubtitle(true);
            StringBuilder builder = new StringBuilder(account.getRoleName());
            if (!TextUtils.isEmpty(account.getRealmName())) {
                builder.append("  " + account.getRealmName());
            }
            builder.append("  " + context.getString(R.string.gcsdk_request_role_level, account.getRoleLevel()));
            roleSummary = builder.toString();
            GameLogger.logDebug("MyAdapter", "position = " + position + " roleName = " + account.getRoleName() + "\n realName = " + account.getRealmName() + " level = " + account.getRoleLevel());
        } else {
            holder.setHasSubtitle(false);
            roleSummary = "";
        }
        loginTimeText = formatLoginTime(account.getLoginTime());
        // The first row shows only its title. With one account, getCount() - 1 is also 0, but this
        // branch is tested first and wins.
        if (position == 0) {
            holder.dividerView.setVisibility(View.GONE);
            holder.emptyView.setVisibility(View.GONE);
            holder.indicatorView.setVisibility(View.GONE);
            holder.summaryView.setVisibility(View.GONE);
            holder.loginTimeView.setVisibility(View.GONE);
            holder.titleView.setText(accountName);
        } else if (position == getCount() - 1) {
            // On the last row the divider still takes space but is hidden, while middle rows show
            // it.
            holder.dividerView.setVisibility(View.INVISIBLE);
            holder.emptyView.setVisibility(View.VISIBLE);
            holder.indicatorView.setVisibility(View.VISIBLE);
            holder.summaryView.setVisibility(View.VISIBLE);
            // Must run after loginTimeText is set above, since bindLoginTime reads that field.
            bindLoginTime(holder);
            holder.titleView.setText(accountName);
            holder.summaryView.setText(roleSummary);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
            holder.indicatorView.setVisibility(View.VISIBLE);
            holder.summaryView.setVisibility(View.VISIBLE);
            holder.emptyView.setVisibility(View.VISIBLE);
            bindLoginTime(holder);
            holder.titleView.setText(accountName);
            holder.summaryView.setText(roleSummary);
        }
        // An empty summary, including the empty roleSummary of a role-less account, is replaced by
        // the no-role string.
        if (TextUtils.isEmpty(holder.summaryView.getText())) {
            holder.summaryView.setText(context.getString(R.string.gcsdk_current_none_role));
        }
        // Hands the row count and this index to CardPositionHelper, which derives a position type
        // from them and applies it to the row view.
        CardPositionHelper.setCardPosition(convertView, CardPositionHelper.getItemPositionType(this.getCount(), position));
        // With a selected id, or at position 0, a row is checked only when its account id equals
        // that id. Objects.equals treats two nulls as equal. With no id, row 1 is recorded as
        // selected and checked, and later rows are unchecked.
        if (!TextUtils.isEmpty(selectedAccountId) || position <= 0) {
            if (Objects.equals(selectedAccountId, account.getAccountId())) {
                selectedPosition = position;
                holder.setChecked(true);
            } else {
                holder.setChecked(false);
            }
        } else if (position - 1 == 0) {
            selectedPosition = position;
            holder.setChecked(true);
        } else {
            holder.setChecked(false);
        }
        // Tags 1 and 2 each get their own label, background and popup type; any other value hides
        // the tag.
        int shareTag = account.getAccountSharingTag();
        if (shareTag == 1) {
            bindShareTag(1, holder);
        } else if (shareTag == 2) {
            bindShareTag(2, holder);
        } else {
            bindShareTag(0, holder);
        }

        return convertView;
    }

    /**
     * When no formatted time exists the view is GONE, so it takes no space.
     */
    private void bindLoginTime(ViewHolder holder) {
        if (holder == null) {
            return;
        }
        if (!TextUtils.isEmpty(loginTimeText)) {
            holder.loginTimeView.setVisibility(View.VISIBLE);
            holder.loginTimeView.setText(context.getString(R.string.gcsdk_curr_game_latest_login_time, loginTimeText));
        } else {
            holder.loginTimeView.setVisibility(View.GONE);
        }
    }

    /**
     * Formats millisecond epoch time with the default locale and time zone: year/month/day, month
     * and day without leading zeros, then a 24-hour hour and minute. A value of 0 or less yields
     * "", which makes bindLoginTime hide the line.
     */
    private String formatLoginTime(long loginTime) {
        if (loginTime <= 0) {
            return "";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/M/d HH:mm");
        Date date = new Date(loginTime);
        return dateFormat.format(date);
    }

    /**
     * Overwrites the stored index directly; the next getView of a matching row can replace it
     * again.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * 根据分享类型设置分享标签
     */
    private void bindShareTag(int type, ViewHolder holder) {
        // Every branch sets visibility and title width, because a recycled row keeps whatever the
        // previous account set. The title is capped at 153dp only while the tag shows, and
        // Integer.MAX_VALUE lifts the cap.
        if (type == 1) {

            holder.shareTagView.setVisibility(View.VISIBLE);
            holder.shareIconView.setVisibility(View.VISIBLE);
            holder.shareTagView.setText(R.string.gcsdk_role_share_my_shared_id);
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.gcsdk_role_share_granter_background);
            holder.shareTagView.setBackground(drawable);
            // The listener is replaced on each bind, so the popup type always matches the account
            // now in this row.
            holder.shareIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSharePopup(v, 1);
                }
            });

            holder.titleView.setMaxWidth(DensityUtil.dpToPxSize(context, 153));

        } else if (type == 2) {

            holder.shareTagView.setVisibility(View.VISIBLE);
            holder.shareIconView.setVisibility(View.VISIBLE);
            holder.shareTagView.setText(R.string.gcsdk_role_share_friend_shared_id);
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.gcsdk_role_share_granted_background);
            holder.shareTagView.setBackground(drawable);
            holder.shareIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSharePopup(v, 2);
                }
            });

            holder.titleView.setMaxWidth(DensityUtil.dpToPxSize(context, 153));

        } else {
            holder.shareTagView.setVisibility(View.GONE);
            holder.shareIconView.setVisibility(View.GONE);
            holder.titleView.setMaxWidth(Integer.MAX_VALUE);
        }
    }

    /**
     * 显示PopupWindow
     */
    private void showSharePopup(View targetView, int type) {
        // Without an anchor view and its context there is nothing to position the popup against.
        if (targetView == null || targetView.getContext() == null) {
            return;
        }

        final Context appContext = targetView.getContext();

        LayoutInflater inflater = LayoutInflater.from(targetView.getContext());
        View popupView = inflater.inflate(R.layout.gcsdk_role_share_tip_popup_window, null);

        // 弹窗固定宽度 260dp
        int measuredWidth = DensityUtil.dpToPx(appContext, 260f);

        // Fixed 260dp width with content height; the last argument makes the popup focusable.
        PopupWindow popupWindow = new PopupWindow(
                popupView,
                measuredWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
        );
        // setElevation exists only from API 21, so older devices get no elevation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setElevation(32f);
        }

        TextView tvContent = popupView.findViewById(R.id.tv_content);

        String leadingMessage;
        String ctaText;
        // Type 1 appends a link text after the message. Type 2 has none, so its clickable span
        // covers zero characters and nothing is tappable. Any other type gives an empty popup.
        if (type == 1) {
            leadingMessage = appContext.getString(R.string.gcsdk_role_share_my_shared_id_tips);
            ctaText = appContext.getString(R.string.gcsdk_role_share_more_tips);
        } else if (type == 2) {
            leadingMessage = appContext.getString(R.string.gcsdk_role_share_friend_shared_id_tips);
            ctaText = "";
        } else {
            leadingMessage = "";
            ctaText = "";
        }

        // The span callback passes this popup to onTipClicked, so the popup can be closed before
        // the dialog opens.
        SpannableStringBuilder tipContent = buildTipText(leadingMessage, ctaText,
                clickedView -> onTipClicked(popupWindow, clickedView));
        tvContent.setText(tipContent);
        // LinkMovementMethod routes taps on the TextView to its ClickableSpan; without it the link
        // text does not react.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        // A transparent background drawable together with outside-touchable lets a touch outside
        // the popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);

        // Centres the popup under the anchor. For example, a 780px popup and a 60px icon give
        // offsetX = -(720 / 2) = -360, so both centres line up; offsetY leaves an 8dp gap below
        // the anchor.
        int offsetX = -((measuredWidth - targetView.getWidth()) / 2);
        int offsetY = DensityUtil.dpToPx(appContext, 8f);

        popupWindow.showAsDropDown(targetView, offsetX, offsetY);
    }

    /**
     * Closes the popup first, then shows ShareTipDialog on the adapter's context; any exception is
     * only logged, so a failure leaves the list untouched.
     */
    private void onTipClicked(PopupWindow popupWindow, View anchorView) {
        try {
            popupWindow.dismiss();
            ShareTipDialog shareTipDialog = new ShareTipDialog(context);
            shareTipDialog.show();
        } catch (Exception e) {
            GameLogger.logDebug("MyAdapter", e);
        }
    }

    private SpannableStringBuilder buildTipText(String leadingMessage, String ctaText,
                                                View.OnClickListener clickListener) {
        // The text is leadingMessage followed by ctaText. A 10-character message and a 4-character
        // link give a colored span over [0,10) and a clickable span over [10,14); an empty ctaText
        // makes the clickable range empty.
        SpannableStringBuilder spannable = new SpannableStringBuilder(leadingMessage + ctaText);
        int grayColor = Color.parseColor("#8AFFFFFF");
        spannable.setSpan(new ForegroundColorSpan(grayColor), 0, leadingMessage.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int ctaStart = leadingMessage.length();
        int ctaEnd = ctaStart + ctaText.length();
        int color = Color.parseColor("#FF24B232");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link in its own color with no underline, replacing the default link
                // style.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(color);
            }

            @Override
            public void onClick(View widget) {
                // With a null listener the span still draws but does nothing when tapped.
                if (clickListener != null) {
                    clickListener.onClick(widget);
                }
            }
        };
        spannable.setSpan(clickableSpan, ctaStart, ctaEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }

    @Override
    public long getItemId(final int position) {
        // Ids equal positions, so they change whenever rows shift.
        return position;
    }

    /**
     * Looks up the row's child views once per inflated row, so rebinding a recycled row skips
     * findViewById.
     */
    private class ViewHolder {
        public TextView titleView;
        public TextView summaryView;
        public TextView loginTimeView;
        public View indicatorView;
        public View dividerView;
        private View emptyView;
        private View itemView;
        public TextView shareTagView;
        public ImageView shareIconView;

        public ViewHolder(final View itemView) {
            this.itemView = itemView;
            titleView = itemView.findViewById(R.id.title);
            summaryView = itemView.findViewById(R.id.summary);
            loginTimeView = itemView.findViewById(R.id.latest_login_time);
            indicatorView = itemView.findViewById(R.id.gcsdk_role_list_item_indicator);
            dividerView = itemView.findViewById(R.id.item_divider);
            emptyView = itemView.findViewById(R.id.empty_view);

            shareTagView = itemView.findViewById(R.id.tv_role_share);
            shareIconView = itemView.findViewById(R.id.iv_role_share_tips);

        }

        public void setChecked(boolean checked) {
            // 仅当指示器为RadioButton时设置选中状态
            if (indicatorView != null && indicatorView instanceof RadioButton) {
                ((RadioButton) indicatorView).setChecked(checked);
            }
        }

        /**
         * Only GCCardListSelectedItemLayout rows change height: at least 48dp with a subtitle and
         * 40dp without, then invalidate redraws them. Each call is logged at error level with the
         * view's hash.
         */
        public void setHasSubtitle(boolean hasSubtitle) {
            GameLogger.logError("MyAdapter", "setCardContentHeight --- viewHash=" + itemView.hashCode() + " hasSubtitle=" + hasSubtitle);
            if (itemView instanceof GCCardListSelectedItemLayout) {
                if (hasSubtitle) {
                    // 有副标题
                    itemView.setMinimumHeight(DensityUtil.dpToPx(itemView.getContext(), 48));
                } else {
                    itemView.setMinimumHeight(DensityUtil.dpToPx(itemView.getContext(), 40));
                }
                itemView.invalidate();

            }
        }

    }

}
