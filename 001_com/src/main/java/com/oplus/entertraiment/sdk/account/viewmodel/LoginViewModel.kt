package com.oplus.entertraiment.sdk.account.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** What the login page shows, as the login events set it. */
class LoginViewModel : ViewModel() {
    val loginDialogVisible = MutableLiveData<Boolean>()
    val switchBtnVisible = MutableLiveData<Boolean>()
    val userMobile = MutableLiveData<String>()
    val roleName = MutableLiveData<String>()
    val adImageUrl = MutableLiveData<String>()
}
