package com.nearme.gamecenter.sdk.operation.home.dialog

import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The red-envelope dialogs' content: their texts in a column above one button, which runs
 * [onClick] when tapped.
 */
internal fun redEnvelopeDialogContent(
    context: Context,
    texts: List<String>,
    buttonText: String,
    onClick: () -> Unit
): LinearLayout {
    val layout = LinearLayout(context)
    layout.orientation = LinearLayout.VERTICAL
    for (text in texts) {
        val textView = TextView(context)
        textView.text = text
        layout.addView(textView)
    }
    val button = Button(context)
    button.text = buttonText
    button.setOnClickListener { onClick() }
    layout.addView(button)
    return layout
}
