package com.nearme.gamecenter.sdk.pay.component.patch.cprepeat

/**
 * When two pay attempts are the same order.
 */
enum class RepeatCheckPolicy {
    /** Same CP order from the same account and role. */
    DEFAULT {
        override fun isSame(old: CheckOrderData, new: CheckOrderData): Boolean =
            !new.cpOrder.isNullOrEmpty() && old.cpOrder == new.cpOrder &&
                old.account == new.account && old.roleId == new.roleId
    },

    /** Same CP order, whoever pays. */
    ORDER_ONLY {
        override fun isSame(old: CheckOrderData, new: CheckOrderData): Boolean =
            !new.cpOrder.isNullOrEmpty() && old.cpOrder == new.cpOrder
    };

    abstract fun isSame(old: CheckOrderData, new: CheckOrderData): Boolean
}
