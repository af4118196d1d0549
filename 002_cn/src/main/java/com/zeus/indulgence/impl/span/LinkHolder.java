package com.zeus.indulgence.impl.span;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * Holds the notice's links and puts a clickable span on each linked word of the notice text.
 */
public class LinkHolder {

    final Context context;
    final LinkInfo linkInfo;

    public LinkHolder(Context context, LinkInfo linkInfo) {
        this.context = context;
        this.linkInfo = linkInfo;
    }

    /**
     * Marks the first occurrence of primaryWord and of secondaryWord in text; a word that is empty
     * or not in the text stays plain.
     */
    public SpannableString apply(CharSequence text, String primaryWord, String secondaryWord, int color) {
        SpannableString spannable = new SpannableString(text);
        String plain = text.toString();
        if (!TextUtils.isEmpty(primaryWord)) {
            int start = plain.indexOf(primaryWord);
            if (start >= 0) {
                spannable.setSpan(new LinkSpanPrimary(this, color), start, start + primaryWord.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (!TextUtils.isEmpty(secondaryWord)) {
            int start = plain.indexOf(secondaryWord);
            if (start >= 0) {
                spannable.setSpan(new LinkSpanSecondary(this, color), start, start + secondaryWord.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /**
     * Opens the url in the browser the system picks.
     */
    static void openUrl(LinkHolder host, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            host.context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
