/*
 * Stand-in for the game assistant app's AIDL interface (the app is not part of this project):
 * the assistant's service as the game sees it. The SDK talks to it through its own
 * GameInterfaceAdapter, whose transaction codes depend on the assistant's version.
 */
package com.gameservice;

import android.os.IInterface;
import android.os.RemoteException;

public interface IGameInterface extends IInterface {

    void loginSuccess(String pkgName) throws RemoteException;

    void initSuccess(String pkgName) throws RemoteException;

    void invoke(int type, byte[] params) throws RemoteException;

    byte[] invokeWithResult(int type, byte[] params) throws RemoteException;

    void registerGameCallback(String pkgName, IGameCallback callback) throws RemoteException;

    void unregisterGameCallback(String pkgName, IGameCallback callback) throws RemoteException;

    void openAssistantHome() throws RemoteException;
}
