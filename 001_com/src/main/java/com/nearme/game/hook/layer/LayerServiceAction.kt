/*
 * Forwards lifecycle events and incoming messages to a Handler. It builds a new Message whose what
 * is 0 for init, 1 for create, 2 for destroy and 3 for a passed message, and puts any source
 * message in obj. The handler's handleMessage runs right away on the calling thread instead of
 * being queued.
 */
package com.nearme.game.hook.layer

import android.os.Handler
import android.os.Message
import com.nearme.game.config.Logger

object LayerServiceAction {

	fun onInit(handler: Handler?) {
		Logger.logDebug("LayerServiceAction", "onInit()")
		onHandleMsg(handler, null, 0)
	}

	fun onCreate(handler: Handler?) {
		Logger.logDebug("LayerServiceAction", "onCreate()")
		onHandleMsg(handler, null, 1)
	}

	fun onDestroy(handler: Handler?) {
		Logger.logDebug("LayerServiceAction", "onDestroy()")
		onHandleMsg(handler, null, 2)
	}

	fun onHandleMsg(handler: Handler?, message: Message) {
		Logger.logDebug("LayerServiceAction", "onHandleMsg()")
		onHandleMsg(handler, message, 3)
	}

	private fun onHandleMsg(handler: Handler?, msg: Message?, action: Int) {
		Logger.logDebug("LayerServiceAction", "onHandleMsg():$handler,$msg")
		var msg = msg
		if (msg != null) {
			// The copy from Message.obtain goes in obj in place of the caller's instance.
			val hmsg = Message.obtain(msg)
			if (hmsg != null) {
				msg = hmsg
			}
		}
		val m = Message.obtain(handler)
		try {
			m.what = action
			m.obj = msg
			handler?.handleMessage(m)
		} finally {
			// Only the wrapper goes back to the pool; the message carried in obj is not recycled
			// here.
			m.recycle()
		}
	}
}
