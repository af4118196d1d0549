package com.nearme.gamecenter.sdk.framework.interactive.privacy

/**
 * The privacy-policy service: opens the list of privacy documents.
 */
interface IPrivacyPolicy {
    fun openPrivacyListUI()
}
