package com.talmerel.card.ui.welfarecard

/**
 * One row of the welfare detail list: a section title (content row) or one of its props, with
 * its text (plain or HTML), button label, target and prop type.
 */
data class DetailItemBean(
    val viewType: Int,
    val title: String?,
    val content: String?,
    val desc: String?,
    val type: String?
) {
    companion object {
        const val TYPE_CONTENT = 0
        const val TYPE_PROP = 1
    }
}
