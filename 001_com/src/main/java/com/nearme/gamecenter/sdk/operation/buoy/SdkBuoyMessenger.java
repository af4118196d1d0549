/*
 * Talks to a buoy service in the game center package over Android Messenger IPC. bindBuoyService
 * binds by action and package. The connection callback wraps the binder in a Messenger and clears
 * it when the service disconnects or its binder dies. Each send method builds a Message with a
 * command code in what and this object's reply Messenger in replyTo, and sends it only while a
 * Messenger is held. Otherwise the message is dropped and a new bind is started, so callers must
 * repeat the command once connected. Replies from the service are only logged.
 */
package com.nearme.gamecenter.sdk.operation.buoy;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.nearme.game.sdk.common.handler.MainThreadHandler;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;

public class SdkBuoyMessenger {
    private final String logTag = "SdkBuoy::SdkBuoyMessenger";

    /**
     * Non-null only between a connect callback and the next disconnect or binder death. Every send
     * reads it once into a local, so a concurrent clear cannot null it between the check and the
     * send.
     */
    private Messenger buoyMessenger;
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            GameLogger.logInfo(logTag, "sdk buoy service : service connected");
            buoyMessenger = new Messenger(service);
            try {
                // Registers a death recipient so a dead remote binder also clears buoyMessenger.
                // If the binder is already dead, linkToDeath throws RemoteException, which is only
                // logged.
                service.linkToDeath(() -> onBinderDied(), 0);
            } catch (RemoteException e) {
                ExceptionLogger.log(e);
            }
        }

        private void onBinderDied() {
            GameLogger.logInfo(logTag, "BuoyConnection break because binder died");
            buoyMessenger = null;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            GameLogger.logInfo(logTag, "sdk buoy service : service disconnected");
            buoyMessenger = null;
        }
    };

    private final Handler replyHandler = new MainThreadHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies carry their text under the bundle key message_from_buoy; a reply without
            // that key logs "null".
            String message = msg.getData().getString("message_from_buoy");
            GameLogger.logInfo(logTag, "message from buoy = "
                    + (message == null ? "null" : message));
        }
    };

    /**
     * Passed as replyTo on every outgoing message so the service can answer through replyHandler.
     */
    private final Messenger replyMessenger = new Messenger(replyHandler);

    /**
     * setPackage limits the implicit action to the package named by ScreenUtil, and
     * BIND_AUTO_CREATE starts the service if needed. The returned flag only reports whether
     * binding was started; the Messenger becomes usable later, in onServiceConnected.
     */
    public boolean bindBuoyService() {
        Intent intent = new Intent("com.nearme.game.buoy_component");
        intent.setPackage(ScreenUtil.getGameCenterPkgName());

        boolean result = SdkUtil.getApplicationContext().bindService(
                intent,
                serviceConnection,
                Context.BIND_AUTO_CREATE
        );
        GameLogger.logInfo(logTag, "bindBuoyComponentService: result = " + result);
        return result;
    }

    /**
     * Command code 1 carries the bubble text in the bundle under key bubbleMsg; a null text is
     * stored as is.
     */
    public void sendBubbleMessage(String bubbleMsg) {
        Message msg = Message.obtain();
        Bundle data = new Bundle();
        data.putString("bubbleMsg", bubbleMsg);
        msg.setData(data);
        msg.what = 1;
        msg.replyTo = replyMessenger;
        try {
            Messenger messenger = buoyMessenger;
            if (messenger != null) {
                GameLogger.logInfo(logTag,
                        "sendBubbleMessageToBuoyOutside : bubbleMsg = "
                                + (bubbleMsg == null ? "null" : bubbleMsg));
                // send throws RemoteException when the remote side is gone; the exception is
                // logged and the message is not retried.
                messenger.send(msg);
            } else {
                GameLogger.logInfo(logTag,
                        "sendBubbleMessageToBuoyOutside : "
                                + "BuoyMessenger is null, start BuoyMessenger");
                // The bubble text is discarded on this path. Binding is asynchronous, so even a
                // successful bind leaves buoyMessenger null for this call.
                bindBuoyService();
            }
        } catch (RemoteException e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * Command code 2 with no payload, following the same send-or-bind path as sendBubbleMessage.
     */
    public void sendShowCommand() {
        Message msg = Message.obtain();
        msg.what = 2;
        msg.replyTo = replyMessenger;
        try {
            Messenger messenger = buoyMessenger;
            if (messenger != null) {
                messenger.send(msg);
            } else {
                GameLogger.logInfo(logTag,
                        "sendShowCommandToBuoyOutside : "
                                + "BuoyMessenger is null, start BuoyMessenger");
                bindBuoyService();
            }
        } catch (RemoteException e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * Command code 3 with no payload, following the same send-or-bind path.
     */
    public void sendHideCommand() {
        Message msg = Message.obtain();
        msg.what = 3;
        msg.replyTo = replyMessenger;
        try {
            Messenger messenger = buoyMessenger;
            if (messenger != null) {
                messenger.send(msg);
            } else {
                GameLogger.logInfo(logTag,
                        "sendHideCommandToBuoyOutside : "
                                + "BuoyMessenger is null, start BuoyMessenger");
                bindBuoyService();
            }
        } catch (RemoteException e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * Command code 4 with no payload, following the same send-or-bind path.
     */
    public void sendVipStyleAppearance() {
        Message msg = Message.obtain();
        msg.what = 4;
        msg.replyTo = replyMessenger;
        try {
            Messenger messenger = buoyMessenger;
            if (messenger != null) {
                messenger.send(msg);
            } else {
                GameLogger.logInfo(logTag,
                        "sendVipStyleAppearanceToBuoyOutside : "
                                + "BuoyMessenger is null, start BuoyMessenger");
                bindBuoyService();
            }
        } catch (RemoteException e) {
            ExceptionLogger.log(e);
        }
    }
}
