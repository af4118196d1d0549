/*
 * Builds a LinkHolder with two urls and applies it to a sentence containing two linked words. The
 * test then finds the LinkSpanSecondary among the two ClickableSpans and clicks it.
 */
package com.zeus.indulgence.impl.span;

import android.app.Application;
import android.content.Intent;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each linked word of the notice gets its span; clicking a span opens that span's own url.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkSpanTest {

    @Test
    public void spansOpenTheirOwnUrl() {
        Application app = RuntimeEnvironment.getApplication();
        LinkHolder holder = new LinkHolder(app, new LinkInfo("https://example.org/terms", "https://example.org/privacy"));
        String text = "Read the Terms and the Privacy policy.";
        SpannableString spannable = holder.apply(text, "Terms", "Privacy policy", 0xff3366ff);

        ClickableSpan[] spans = spannable.getSpans(0, spannable.length(), ClickableSpan.class);
        // Exactly two spans, one for each linked word.
        assertEquals(2, spans.length);
        ClickableSpan secondary = null;
        for (ClickableSpan span : spans) {
            if (span instanceof LinkSpanSecondary) {
                secondary = span;
                // The secondary span must start where "Privacy policy" does, at index 23 in this
                // sentence.
                assertEquals(text.indexOf("Privacy policy"), spannable.getSpanStart(span));
            }
        }
        assertTrue(secondary != null);
        // Robolectric records the startActivity that the click makes, and getNextStartedActivity
        // returns it.
        secondary.onClick(new View(app));

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The privacy url rather than the terms url shows that the secondary span is bound to the
        // second link.
        assertEquals("https://example.org/privacy", opened.getDataString());
    }
}
