/*
 * Shows an optional tag followed by a title on one line and moves whatever does not fit beside the
 * tag to a second line that spans the full width. setContent parses the title as HTML and shows or
 * hides the tag. onMeasure then sizes the tag, finds how many leading characters fit with
 * measureFirstLineMaxNum and, on the first overflow, rewrites the two text views, carrying
 * foreground colours across through inheritSpanned. The firstlineChanged flag records that the
 * split has happened, so later measure passes keep two lines instead of splitting again;
 * setContent with new text clears it. onLayout places the tag at the left, the title beside it and
 * the second line below.
 */
package com.nearme.gamecenter.sdk.framework.ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 超过一行的标签+文本控件
 */
public class MultiLineTagTxtView extends ViewGroup {
    private TextView mTvNameBottom;
    private TextView mTvNameTop;
    private CustomTagView mTag;
    /**
     * True once the title has been split between the two text views. The top view then holds only
     * the part that fits, so without this flag the next measure would see a fitting title and hide
     * the second line.
     */
    private boolean firstlineChanged = false;
    /**
     * Horizontal gap in pixels between tag and title; onMeasure subtracts it from the title width
     * and onLayout adds it to the title's left edge.
     */
    private int labelPaddingRight;

    public MultiLineTagTxtView(Context context) {
        this(context, null);
    }

    public MultiLineTagTxtView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiLineTagTxtView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        labelPaddingRight = context.getResources().getDimensionPixelOffset(R.dimen.gcsdk_tag_title_padding);

        initViews();
    }

    /**
     * 复杂的文本设置
     *
     * @param text      标题内容
     * @param tagHolder 标签内容
     */
    public void setContent(String text, TagHolder tagHolder) {
        // An empty title leaves the previous text and split state untouched; only non-empty text
        // resets firstlineChanged, so the new title is measured and split afresh.
        if (!TextUtils.isEmpty(text)) {
            firstlineChanged = false;
            String newText = text.trim();
            mTvNameTop.setText(Html.fromHtml(newText));
        }
        // The tag is shown only when the holder has non-empty text.
        if (tagHolder == null || TextUtils.isEmpty(tagHolder.getTxt())) {
            mTag.setVisibility(GONE);
        } else {
            mTag.setTagHolder(tagHolder);
            mTag.setVisibility(VISIBLE);
        }
    }

    private void initViews() {
        mTvNameTop = new TextView(getContext());
        mTvNameTop.setTextColor(getResources().getColor(R.color.gcsdk_white_100));
        mTvNameTop.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        mTvNameTop.getPaint().setFakeBoldText(true);
        mTvNameTop.setMaxLines(1);
        mTvNameTop.setId(R.id.thread_tv_top);

        // The second line ends with an ellipsis when the rest is longer than one line, while the
        // top line is cut to fit by onMeasure instead.
        mTvNameBottom = new TextView(getContext());
        mTvNameBottom.setTextColor(getResources().getColor(R.color.gcsdk_white_100));
        mTvNameBottom.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        mTvNameBottom.getPaint().setFakeBoldText(true);
        mTvNameBottom.setMaxLines(1);
        mTvNameBottom.setEllipsize(TextUtils.TruncateAt.END);
        mTvNameBottom.setId(R.id.thread_tv_bottom);
        mTvNameBottom.setVisibility(GONE);

        mTag = new CustomTagView(getContext());
        mTag.setVisibility(GONE);

        addView(mTvNameTop);
        addView(mTvNameBottom);
        addView(mTag);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int tagHeight = 0;
        int tagWidth = 0;

        // The tag is first measured without limits to get its natural size. A hidden tag keeps
        // 0x0, and the following measureChild fixes it at that exact size, so onLayout can read it
        // in either case.
        if (mTag.getVisibility() != GONE && mTag.getVisibility() != INVISIBLE) {
            int tagWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int tagHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            mTag.measure(tagWidthSpec, tagHeightSpec);

            tagHeight = mTag.getMeasuredHeight();
            tagWidth = mTag.getMeasuredWidth();
        }

        measureChild(mTag, MeasureSpec.makeMeasureSpec(tagWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(tagHeight, MeasureSpec.EXACTLY));

        // Example: a width of 300 px with a 60 px tag and an 8 px gap leaves 232 px for the first
        // line of the title.
        if (tagWidth > 0) {
            widthSize = widthSize - tagWidth - labelPaddingRight;
        }
        // Each row is as tall as the taller of tag and text line, plus a sixth of the line height.
        // With a 40 px tag and 30 px lines this gives 40 + 5 = 45, and 90 when a second line is
        // shown.
        int height = Math.max(tagHeight, mTvNameTop.getLineHeight()) + mTvNameTop.getLineHeight() / 6;

        measureChild(mTvNameTop, MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

        // The title's plain string is cut by character count; its indices match the spans of the
        // view's content because both come from the same text.
        String textTop = mTvNameTop.getText().toString();
        int cutIndex = measureFirstLineMaxNum(mTvNameTop.getPaint(), textTop, widthSize);
        //如果文本不超过一行则隐藏第二行文本，否则第二行设置文本并且显示，高度为两行的高度
        if (textTop.length() <= cutIndex && !firstlineChanged) {
            mTvNameBottom.setVisibility(View.GONE);
            measureChild(mTvNameBottom, MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
        } else {
            // appName1 holds the characters that fit and appName2 the rest. The views are
            // rewritten only on the first pass, because after that the text is already split.
            String appName1 = textTop.substring(0, cutIndex);
            String appName2 = textTop.substring(cutIndex);
            CharSequence originSequence = mTvNameTop.getText();
            mTvNameBottom.setVisibility(View.VISIBLE);
            if (!firstlineChanged) {
                if (originSequence instanceof Spanned) {
                    inheritSpanned(originSequence, mTvNameTop, mTvNameBottom, appName1, appName2);
                } else {
                    mTvNameTop.setText(appName1);
                    mTvNameBottom.setText(appName2);
                }
                firstlineChanged = true;
            }
            // The second line is measured against the original width spec, so the tag does not
            // narrow it.
            measureChild(mTvNameBottom, widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            height *= 2;
        }

        // The width is always the size from the spec, whatever its mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    /**
     * Only ForegroundColorSpans are copied; each one is clipped to the first line, and its
     * remainder is shifted back by the first line's length. Example: with a 4-character first
     * line, a span over 2 to 7 becomes 2 to 4 on the first line and 0 to 3 on the second. Other
     * kinds of span are dropped. Because Html.fromHtml returns a Spanned, titles set through
     * setContent take this path.
     */
    private void inheritSpanned(CharSequence originSequence, TextView textView, TextView nextTextView, String appName1, String appName2) {
        int firstlinelength = appName1.length();
        SpannableStringBuilder spaninfo = null;
        SpannableStringBuilder spaninfo2 = null;

        //换行额外color处理
        Spanned spanned = (Spanned) originSequence;
        //获取所有span
        Object[] spans = spanned.getSpans(0, spanned.length(), Object.class);
        List<ForegroundColorSpan> spanList = new ArrayList<>();
        spaninfo = new SpannableStringBuilder(appName1);
        spaninfo2 = new SpannableStringBuilder(appName2);
        if (spans != null) {
            for (Object span : spans) {
                if (span instanceof ForegroundColorSpan) {
                    ForegroundColorSpan foregroundColorSpan = (ForegroundColorSpan) span;
                    spanList.add(foregroundColorSpan);

                    int spanStart = spanned.getSpanStart(span);
                    int spanEnd = spanned.getSpanEnd(span);

                    if (spanStart < firstlinelength) {
                        ForegroundColorSpan color = new ForegroundColorSpan(foregroundColorSpan.getForegroundColor());
                        spaninfo.setSpan(color, spanStart, spanEnd < firstlinelength ? spanEnd : firstlinelength, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
                    }

                    if (spanEnd >= firstlinelength) {
                        ForegroundColorSpan color = new ForegroundColorSpan(foregroundColorSpan.getForegroundColor());
                        int nextLineStart = spanStart <= firstlinelength ? 0 : spanStart - firstlinelength;
                        spaninfo2.setSpan(color, nextLineStart, spanEnd - firstlinelength, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                }
            }
        }

        textView.setText(spaninfo);
        nextTextView.setText(spaninfo2);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int parentWidth = getMeasuredWidth();
        int parentHeight = getMeasuredHeight();

        int nameTopWidth = mTvNameTop.getMeasuredWidth();
        int nameTopHeight = mTvNameTop.getMeasuredHeight();

        int labelHeight = mTag.getMeasuredHeight();
        int labelWidth = mTag.getMeasuredWidth();

        int labelTotalWidth = 0;

        int labelTop = 0;
        int nameTop = 0;

        // The shorter of title and tag is moved down by half the height difference so both are
        // centred vertically; a 45 px title and a 40 px tag put the tag at top 2.
        if (nameTopHeight > labelHeight) {
            labelTop = (nameTopHeight - labelHeight) / 2;
        } else {
            nameTop = (labelHeight - nameTopHeight) / 2;
        }

        int labelLeft = 0;
        int labelRight = labelLeft + labelWidth;
        labelTotalWidth = labelTotalWidth + labelWidth;
        labelTotalWidth = labelTotalWidth + labelLeft;
        int labelBottom = labelTop + labelHeight;

        mTag.layout(labelLeft, labelTop, labelRight, labelBottom);

        int nameTopLeft = 0;
        // The title moves to the right of the tag only when the tag is visible and has text;
        // otherwise it starts at the left edge.
        if (mTag.getVisibility() != GONE && !TextUtils.isEmpty(mTag.getText())) {
            nameTopLeft = labelTotalWidth + labelPaddingRight;
        }

        int nameTopRight = nameTopLeft + nameTopWidth;

        int nameTopBottom = nameTop + nameTopHeight;
        mTvNameTop.layout(nameTopLeft, nameTop, nameTopRight, nameTopBottom);

        if (mTvNameBottom.getVisibility() != GONE) {
            int nameBottomLeft = 0;
            int nameBottomRight = parentWidth;
            int nameMaxHeight = Math.max(labelHeight, nameTopHeight);
            // The second line starts one row height above the bottom. With a parent height of 90
            // and rows of 45 it runs from 45 to 90 across the full width.
            int nameBottom = parentHeight - nameMaxHeight;
            int nameBottomTop = nameBottom + nameTopHeight;
            mTvNameBottom.layout(nameBottomLeft, nameBottom, nameBottomRight, nameBottomTop);
        } else {
            // A hidden second line gets empty bounds.
            mTvNameBottom.layout(0, 0, 0, 0);
        }
    }

    /**
     * 计算第一行最多能放下的字符数
     */
    private int measureFirstLineMaxNum(Paint paint, String oldText, int lineMaxWidth) {
        // Measures longer and longer prefixes until one is wider than lineMaxWidth, then returns
        // the length of the last prefix that fits. It returns the full length when everything fits
        // and 0 for an empty string. Example: at 50 px per character and a 232 px limit, the fifth
        // prefix measures 250, so 4 is returned.
        int tempWidth = 0;
        for (int i = 0; i < oldText.length(); i = tempWidth) {
            tempWidth = i + 1;
            float textWidth = paint.measureText(oldText.substring(0, tempWidth));
            if (textWidth == lineMaxWidth) {
                break;
            } else if (textWidth > lineMaxWidth) {
                tempWidth--;
                break;
            }
        }
        return tempWidth;
    }

}
