package com.talmerel.base.inter

import android.os.RemoteException
import com.talmerel.base.bean.assistant.AssistantUnionEvent

/**
 * Receives assistant events. The operator lets an instance be called like a function, and
 * invokeWithResult also returns a response.
 */
interface IAssistantServiceInterface : AssistantServiceInterface {
    /**
     * 消息回调接口
     *
     * @param assistantUnionEvent 事件
     * @throws RemoteException 异常
     */
    @Throws(RemoteException::class)
    override operator fun invoke(assistantUnionEvent: AssistantUnionEvent)

    /**
     * 带结果的数据回传接口
     *
     * @param assistantUnionEvent 事件
     * @return 事件响应
     */
    override fun invokeWithResult(assistantUnionEvent: AssistantUnionEvent): Any
}
