package com.talmerel.base.inter

import android.os.RemoteException
import com.talmerel.base.bean.assistant.AssistantUnionEvent

/** The assistant service as registered and looked up; [IAssistantServiceInterface] is its implementation type. */
interface AssistantServiceInterface {
    @Throws(RemoteException::class)
    operator fun invoke(assistantUnionEvent: AssistantUnionEvent)

    fun invokeWithResult(assistantUnionEvent: AssistantUnionEvent): Any
}
