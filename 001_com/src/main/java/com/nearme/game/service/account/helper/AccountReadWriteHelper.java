/*
 * Keeps the accounts of past logins in two preference stores built on the same path and file name:
 * one holds encrypted account strings, the other holds AccountInfo objects. The constructor picks
 * a private storage directory, records it in ConfigStore, puts both stores on the bean returned by
 * GameConfigUtils, and builds a thread pool. Most reads and writes run as a task on that pool
 * while the caller waits up to TIME_OUT seconds, then falls back to null, false, true or an empty
 * list. Most tasks reload the stores first, then decrypt and parse each encrypted entry, skipping
 * any that fail, before looking at the object store.
 */
package com.nearme.game.service.account.helper;

import android.content.Context;
import android.text.TextUtils;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.utils.ConvertUtil;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.config.GameConfigUtils;
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AccountInfo;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.store.MultiTokenPref;
import com.nearme.gamecenter.sdk.framework.config.store.ConfigStore;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.unioncommon.common.util.ContextHolder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class AccountReadWriteHelper {

    private static final String TAG = "AccountReadWriteHelper";
    /**
     * Base name of the private directory; the constructor may turn it into the directory prefix,
     * an underscore and "plugins" before the directory is opened.
     */
    private String cachePluginName = "plugins";
    /**
     * Seconds every pool-backed method waits on its future; on expiry the get throws, the catch
     * swallows it, and the task itself keeps running.
     */
    protected static final long TIME_OUT = 2L;
    /**
     * Pool on which all store access except hasAccount, isEmpty and clearLastTag runs, so callers
     * block only up to TIME_OUT.
     */
    protected final ThreadPoolExecutor mExecutorService;

    /**
     * If the canonical path throws IOException, ConfigStore is left as it was, and both stores
     * below are still built from whatever user id it already holds.
     */
    protected AccountReadWriteHelper(Context context) {
        try {
            if (!SdkUtil.isFeatureEnabled()) {
                cachePluginName = ScreenUtil.getDirPrefix() + "_" + cachePluginName;
            }
            File pluginDir = context.getDir(cachePluginName, Context.MODE_PRIVATE);
            String pluginPath = pluginDir.getCanonicalPath();
            // The same directory path is stored as user id and session id, and the token gets the
            // same path plus a fixed file name; the stores below read the user id back as their
            // base path.
            ConfigStore.setUserId(pluginPath);
            ConfigStore.setSessionId(pluginPath);
            ConfigStore.setToken(pluginPath + "/.nm_gc_sdk");
            GameLogger.logDebug(TAG, new Object[]{"pluginDir:" + pluginPath});
        } catch (IOException e) {
        }

        // Both stores use the same base path and file name, so they share one backing file;
        // setting them here replaces whatever stores the current bean held before.
        setmMultiTokenPref(new MultiTokenPref<String>(ConfigStore.getUserId(), ".Og.meta.crypt"));
        setmObjMultiTokenPref(new MultiTokenPref<AccountInfo>(ConfigStore.getUserId(), ".Og.meta.crypt"));
        // Core size equals the CPU count and the maximum is 16 times that; the synchronous queue
        // holds no tasks, so each submission is handed straight to a thread, creating one up to
        // the maximum.
        mExecutorService =
                new ThreadPoolExecutor(Runtime.getRuntime().availableProcessors(),
                        Runtime.getRuntime().availableProcessors() * 16, 10, TimeUnit.SECONDS,
                        new SynchronousQueue<Runnable>(true), new ThreadPoolExecutor.DiscardOldestPolicy());
        // Lets even core threads exit after 10 idle seconds, so an idle helper holds no threads.
        mExecutorService.allowCoreThreadTimeOut(true);
    }

    /**
     * The stores live on the bean the singleton returns at call time, not on this instance, so
     * every method reads and writes whatever stores that bean holds then.
     */
    public MultiTokenPref<String> getmMultiTokenPref() {
        return GameConfigUtils.INSTANCE.getCurrentCombineDialogBean().getTokenPref();
    }

    public void setmMultiTokenPref(MultiTokenPref<String> mMultiTokenPref) {
        GameConfigUtils.INSTANCE.getCurrentCombineDialogBean().setTokenPref(mMultiTokenPref);
    }

    public MultiTokenPref<AccountInfo> getmObjMultiTokenPref() {
        return GameConfigUtils.INSTANCE.getCurrentCombineDialogBean().getInfoPref();
    }

    public void setmObjMultiTokenPref(MultiTokenPref<AccountInfo> mObjMultiTokenPref) {
        GameConfigUtils.INSTANCE.getCurrentCombineDialogBean().setInfoPref(mObjMultiTokenPref);
    }

    /**
     * Reloads both stores so the readers and editors created afterwards see values other processes
     * wrote; isEmpty and hasAccount do not call this themselves.
     */
    private void reLoad() {
        getmMultiTokenPref().reload();
        getmObjMultiTokenPref().reload();
    }

    /**
     * 获取上次登陆账号
     */
    public AccountInfo getPreLoginAccount() {
        // Searches in four passes and stops at the first pass that finds an account: flagged
        // last-login entries in the encrypted store, then flagged ones in the object store, then
        // the first parseable encrypted entry, then the first object entry. The first two passes
        // do not break, so if keys B and C are both flagged, whichever comes later in the key
        // set's iteration order is returned. Returns null when both stores are empty or the task
        // does not finish within TIME_OUT.
        Callable<AccountInfo> c = new Callable<AccountInfo>() {
            @Override
            public AccountInfo call() throws Exception {
                // 确保操作preferences都能与其它进程同步
                reLoad();
                if (isEmpty()) {
                    return null;
                }

                MultiTokenPref<String>.Reader mutilTokenReader = getmMultiTokenPref().reader();
                MultiTokenPref<AccountInfo>.Reader accountInfoReader = getmObjMultiTokenPref().reader();
                AccountInfo accountInfo = null;

                Set<String> allKeys = mutilTokenReader.keys();

                // 先在兼容加密的token列表里找
                for (String k : allKeys) {
                    String tokenValue = "";
                    // Reading as Object first lets a value of another type be skipped before it is
                    // used as a String.
                    Object oo = mutilTokenReader.get(k, null);
                    if (oo instanceof String) {

                        try {
                            // Decrypt or parse failures are swallowed per key, so one bad entry
                            // only drops itself from the search.
                            tokenValue =
                                    ConvertUtil.decrypt(ConvertUtil.key, mutilTokenReader.get(k, null));
                            if (tokenValue != null) {
                                AccountInfo temp = AccountInfo.toAccountInfo(tokenValue);
                                if (temp != null) {
                                    if (temp.isLastLoginUser()) {// 如果最近一次登录
                                        accountInfo = temp;
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }

                // 如果在自动登录的密码缓存列表中找不到最近一次登录，则到兼容的没加密的密码缓存列表中找
                if (accountInfo == null) {
                    GameLogger.logDebug(TAG, "加密后的token没找到,再找没加密的列表");
                    for (String k : accountInfoReader.keys()) {
                        Object account = accountInfoReader.get(k, null);
                        if (account instanceof AccountInfo) {
                            AccountInfo temp = accountInfoReader.get(k, null);
                            if (temp != null) {
                                if (temp != null && temp.isLastLoginUser()) {// 如果最近一次登录
                                    accountInfo = temp;
                                }
                            }
                        }

                    }
                }

                // 兼容逻辑：如果两个地方都没有找到最近登录用户，取第一个

                // 先在兼容加密的token列表里找
                if (accountInfo == null) {
                    // Fallback when no entry carries the last-login flag: the first encrypted
                    // entry that decrypts and parses wins, and a failing one leaves accountInfo
                    // null so the loop goes on.
                    for (String k : allKeys) {
                        Object oo = mutilTokenReader.get(k, null);
                        if (oo instanceof String) {
                            try {
                                String tokenValue =
                                        ConvertUtil.decrypt(ConvertUtil.key, mutilTokenReader.get(k, null));
                                accountInfo = AccountInfo.toAccountInfo(tokenValue);
                                if (accountInfo != null) {
                                    break;
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }

                // 如果在自动登录的密码缓存列表中找不到最近一次登录，则到兼容的没加密的密码缓存列表中找
                if (accountInfo == null) {
                    // Last fallback: the first AccountInfo in the object store, in key iteration
                    // order.
                    allKeys = accountInfoReader.keys();
                    for (String k : allKeys) {
                        Object account = accountInfoReader.get(k, null);
                        if (account instanceof AccountInfo) {
                            accountInfo = accountInfoReader.get(k, null);
                            if (accountInfo != null) {
                                break;
                            }
                        }
                    }
                }

                // Readers are closed here only, after all four passes.
                mutilTokenReader.close();
                accountInfoReader.close();
                return accountInfo;
            }
        };
        AccountInfo result = null;
        try {
            result = mExecutorService.submit(c).get(TIME_OUT, TimeUnit.SECONDS);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 获取上次登陆账号
     */
    protected AccountInfo getLatestLoginAccount() {
        // Unlike getPreLoginAccount, only accounts flagged as last login are returned: each pass
        // breaks at the first flagged entry, and there is no fallback to an unflagged account, so
        // the result is null if none is flagged or on timeout.
        Callable<AccountInfo> c = new Callable<AccountInfo>() {
            @Override
            public AccountInfo call() throws Exception {
                // 确保操作preferences都能与其它进程同步
                return findLatestAccount();
            }

            public AccountInfo findLatestAccount() throws Exception {
                reLoad();
                if (isEmpty()) {
                    return null;
                }
                MultiTokenPref<String>.Reader mutilTokenReader = getmMultiTokenPref().reader();
                MultiTokenPref<AccountInfo>.Reader accountInfoReader = getmObjMultiTokenPref().reader();
                AccountInfo accountInfo = null;
                Set<String> allKeys = mutilTokenReader.keys();
                for (String k : allKeys) {
                    String tokenValue = "";
                    Object oo = mutilTokenReader.get(k, null);
                    if (oo instanceof String) {
                        try {
                            tokenValue =
                                    ConvertUtil.decrypt(ConvertUtil.key, mutilTokenReader.get(k, null));
                            if (tokenValue != null) {
                                AccountInfo temp = AccountInfo.toAccountInfo(tokenValue);
                                if (temp != null) {
                                    if (temp.isLastLoginUser()) {// 如果最近一次登录
                                        accountInfo = temp;
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }

                // 如果在自动登录的密码缓存列表中找不到最近一次登录，则到兼容的没加密的密码缓存列表中找
                if (accountInfo == null) {
                    for (String k : accountInfoReader.keys()) {
                        Object account = accountInfoReader.get(k, null);
                        if (account instanceof AccountInfo) {
                            try {
                                AccountInfo temp = accountInfoReader.get(k, null);
                                if (temp != null) {
                                    if (temp.isLastLoginUser()) {// 如果最近一次登录
                                        accountInfo = temp;
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }

                // 兼容逻辑：用加密列表的key在没加密的列表里再找一次最近登录用户
                if (accountInfo == null) {
                    // Third pass: the encrypted store's keys are looked up in the object store,
                    // which finds an object entry only if it was stored under the same key as an
                    // encrypted one.
                    for (String k : allKeys) {
                        Object account = accountInfoReader.get(k, null);
                        if (account instanceof AccountInfo) {
                            AccountInfo temp = accountInfoReader.get(k, null);
                            if (temp != null) {
                                if (temp.isLastLoginUser()) {// 如果最近一次登录
                                    accountInfo = temp;
                                    break;
                                }
                            }
                        }

                    }
                }
                mutilTokenReader.close();
                accountInfoReader.close();
                return accountInfo;
            }
        };
        AccountInfo result = null;
        try {
            result = mExecutorService.submit(c).get(TIME_OUT, TimeUnit.SECONDS);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 获取全部用户
     */
    protected List<AccountInfo> getAllAccounts() {
        // Gathers every parseable account from both stores without an emptiness check; a stored
        // account that appears in both stores collapses into one only when AccountInfo's equals
        // and hashCode treat them as equal.
        Callable<List<AccountInfo>> cc = new Callable<List<AccountInfo>>() {
            @Override
            public List<AccountInfo> call() throws Exception {
                return collectAccounts();
            }

            public List<AccountInfo> collectAccounts() throws Exception {
                reLoad();
                Set<AccountInfo> accountSets = new HashSet<>();
                MultiTokenPref<String>.Reader mutilTokenReader = getmMultiTokenPref().reader();
                MultiTokenPref<AccountInfo>.Reader accountInfoReader = getmObjMultiTokenPref().reader();

                // 先在带加密的token列表中找
                Set<String> allKeys = mutilTokenReader.keys();

                for (String k : allKeys) {
                    String tokenValue = "";
                    Object oo = mutilTokenReader.get(k, null);
                    if (oo instanceof String) {

                        try {
                            tokenValue =
                                    ConvertUtil.decrypt(ConvertUtil.key, mutilTokenReader.get(k, null));
                            if (tokenValue != null) {
                                AccountInfo temp = AccountInfo.toAccountInfo(tokenValue);
                                if (temp != null) {
                                    accountSets.add(temp);
                                }
                            }

                        } catch (Exception e) {
                        }
                    }
                }

                allKeys = accountInfoReader.keys();
                for (String k : allKeys) {
                    Object account = accountInfoReader.get(k, null);
                    if (account instanceof AccountInfo) {
                        AccountInfo temp = accountInfoReader.get(k, null);
                        if (temp != null) {
                            accountSets.add(temp);
                        }
                    }

                }

                mutilTokenReader.close();
                accountInfoReader.close();
                // The list order follows the HashSet, not the stores, so callers must not rely on
                // it.
                return new ArrayList<>(accountSets);
            }
        };
        List<AccountInfo> result = null;
        try {
            result = mExecutorService.submit(cc).get(TIME_OUT, TimeUnit.SECONDS);
        } catch (Exception e) {
        }
        // A timeout or failure yields an empty list, never null.
        return result == null ? new ArrayList<AccountInfo>() : result;
    }

    /**
     * 检查本地所有用户信息是否合法，不合法删除
     */
    protected boolean checkAllAccountInfo() {
        // An account is invalid when uid, status or token key is empty. Each invalid account is
        // removed from the object store by uid and from the encrypted store by crypt uid,
        // whichever store it was found in. Returns true only if the task finished within TIME_OUT
        // without throwing.
        Runnable cc = new Runnable() {
            @Override
            public void run() {
                reLoad();
                List<AccountInfo> invalidAccountInfos = new ArrayList<>();
                MultiTokenPref<String>.Reader mutilTokenReader = getmMultiTokenPref().reader();
                MultiTokenPref<AccountInfo>.Reader accountInfoReader = getmObjMultiTokenPref().reader();

                // 先在带加密的token列表中找
                Set<String> allKeys = mutilTokenReader.keys();

                for (String k : allKeys) {
                    try {
                        // No instanceof check here: a non-String value throws inside the try and
                        // is skipped.
                        String tokenValue =
                                ConvertUtil.decrypt(ConvertUtil.key, mutilTokenReader.get(k, null));
                        if (tokenValue != null) {
                            AccountInfo temp = AccountInfo.toAccountInfo(tokenValue);
                            if (temp != null && !checkAccountInfo(temp)) {
                                invalidAccountInfos.add(temp);
                            }
                        }

                    } catch (Exception e) {
                    }
                }

                allKeys = accountInfoReader.keys();
                for (String k : allKeys) {
                    // Object-store values are taken as AccountInfo directly, without the
                    // instanceof check used elsewhere.
                    AccountInfo temp = accountInfoReader.get(k, null);
                    if (temp != null && !checkAccountInfo(temp)) {
                        invalidAccountInfos.add(temp);
                    }
                }

                mutilTokenReader.close();
                accountInfoReader.close();
                // Editors are opened only after both readers are closed, and nothing is written
                // unless an invalid account was found.
                MultiTokenPref<String>.Editor mutilTokenEditor = getmMultiTokenPref().editor();
                MultiTokenPref<AccountInfo>.Editor accountInfoEditor = getmObjMultiTokenPref().editor();
                for (AccountInfo temp : invalidAccountInfos) {
                    accountInfoEditor.remove(temp.getUid());
                    mutilTokenEditor.remove(temp.getCryptUid());
                }
                accountInfoEditor.commit();
                mutilTokenEditor.commit();
            }
        };
        boolean result = false;
        try {
            mExecutorService.submit(cc).get(TIME_OUT, TimeUnit.SECONDS);
            result = true;
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 检查是否为空
     */
    private boolean isEmpty() {
        // Runs on the caller's thread and does not reload, so it reflects the stores as last
        // loaded; true only when both stores have zero keys.
        MultiTokenPref<String>.Reader mutilTokenReader = getmMultiTokenPref().reader();
        MultiTokenPref<AccountInfo>.Reader accountInfoReader = getmObjMultiTokenPref().reader();

        // 先在带加密的token列表中找
        Set<String> allKeys = mutilTokenReader.keys();

        Set<String> accountInfoKeys = accountInfoReader.keys();

        mutilTokenReader.close();
        accountInfoReader.close();
        return allKeys.size() + accountInfoKeys.size() == 0;
    }

    /**
     * 检查用户信息是否正确
     */
    private boolean checkAccountInfo(AccountInfo account) {
        // TextUtils.isEmpty treats null and "" alike, so an account missing any of the three
        // fields fails.
        return (!TextUtils.isEmpty(account.getUid())
                && !TextUtils.isEmpty(account.getStatus())
                && !TextUtils.isEmpty(account.getTokenKey()));
    }

    // 用户列表中有且只有一个user的LastLoginUser状态是true
    public void clearLastTag(MultiTokenPref<String>.Editor editor) {
        // Only stages puts on the caller's editor for the encrypted store and never commits; the
        // caller commits. Encrypted entries are rewritten under their crypt uid with the flag
        // cleared, and entries without a crypt uid are left as they are. Object-store accounts are
        // encrypted and put into the encrypted store under their plain uid, while the object store
        // itself is not changed.
        MultiTokenPref<String>.Reader mutilTokenReader = getmMultiTokenPref().reader();
        MultiTokenPref<AccountInfo>.Reader accountInfoReader = getmObjMultiTokenPref().reader();

        Set<String> allKeys = mutilTokenReader.keys();
        for (String k : allKeys) {
            String tokenValue = "";
            Object oo = mutilTokenReader.get(k, null);
            if (oo instanceof String) {
                try {
                    tokenValue =
                            ConvertUtil.decrypt(ConvertUtil.key, mutilTokenReader.get(k, null));
                    if (tokenValue != null) {
                        AccountInfo temp = AccountInfo.toAccountInfo(tokenValue);
                        if (temp != null && !TextUtils.isEmpty(temp.getCryptUid())) {
                            temp.setLastLoginUser(false);
                            editor.put(temp.getCryptUid(), (ConvertUtil.encrypt(ConvertUtil.key,
                                    temp.toString())));
                        }
                    }
                } catch (Exception e) {
                }
            }
        }

        allKeys = accountInfoReader.keys();
        for (String k : allKeys) {
            Object account = accountInfoReader.get(k, null);
            if (account instanceof AccountInfo) {
                AccountInfo temp = accountInfoReader.get(k, null);
                if (temp != null) {
                    temp.setLastLoginUser(false);
                }
                // A failure while encrypting one object-store account is swallowed, so the
                // remaining accounts are still staged.
                try {
                    editor.put(temp.getUid(),
                            (ConvertUtil.encrypt(ConvertUtil.key, temp.toString())));
                } catch (Exception e) {
                }
            }

        }
        mutilTokenReader.close();
        accountInfoReader.close();
    }

    /**
     * 查询用户
     */
    public boolean hasAccount(String userName) {
        // Checks only the encrypted store; an account held only in the object store is reported as
        // absent.
        if (isEmpty()) {
            return false;
        }
        boolean exists = false;
        MultiTokenPref<String>.Reader mutilTokenReader = getmMultiTokenPref().reader();
        try {
            // Matches the key as given, its encrypted form or its decrypted form. This runs on the
            // caller's thread and does not reload.
            if (mutilTokenReader.get(userName, null) != null
                    || mutilTokenReader.get(ConvertUtil.encrypt(ConvertUtil.key, userName), null) != null
                    || (mutilTokenReader.get(ConvertUtil.decrypt(ConvertUtil.key, userName), null)) != null) {
                exists = true;
            }

        } catch (Exception e) {
        }
        mutilTokenReader.close();
        return exists;
    }

    /**
     * 根据用户名获取用户
     */
    public AccountInfo getAccount(String userName) {
        // Does not reload. Looks the encrypted store up under the encrypted user name; if that
        // gives nothing, or encryption throws, it falls back to the object store under the plain
        // name. Returns null if neither holds it, if decryption or parsing fails, or on timeout.
        Callable<AccountInfo> c = new Callable<AccountInfo>() {
            @Override
            public AccountInfo call() throws Exception {
                return loadAccount();
            }

            public AccountInfo loadAccount() {
                MultiTokenPref<String>.Reader mutilTokenReader = getmMultiTokenPref().reader();
                MultiTokenPref<AccountInfo>.Reader accountInfoReader = getmObjMultiTokenPref().reader();
                AccountInfo accountInfo = null;

                String accountString = null;
                try {
                    accountString =
                            mutilTokenReader.get(ConvertUtil.encrypt(ConvertUtil.key, userName), null);
                } catch (Exception e1) {
                }
                if (TextUtils.isEmpty(accountString)) {
                    accountInfo = accountInfoReader.get(userName, null);
                } else {
                    try {
                        GameLogger.logDebug(TAG, "getAccount::acJson:" + accountString);
                        accountInfo =
                                AccountInfo.toAccountInfo(ConvertUtil.decrypt(ConvertUtil.key,
                                        accountString));
                    } catch (Exception e) {
                    }
                }
                mutilTokenReader.close();
                accountInfoReader.close();
                return accountInfo;
            }
        };
        AccountInfo ai = null;
        try {
            ai = mExecutorService.submit(c).get(TIME_OUT, TimeUnit.SECONDS);
        } catch (Exception e) {
        }
        return ai;
    }

    /**
     * 根据用户名删除用户(除非主动删除用户)
     */
    public boolean clearAccount(String userName) {
        // Removes the encrypted-store entry under the encrypted user name and the object-store
        // entry under the plain name. If encryption throws, neither removal is staged and false is
        // returned, but both editors are still committed in the finally block. A timeout also
        // gives false.
        Callable<Boolean> c = new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return clearAccountInternal();
            }

            public Boolean clearAccountInternal() throws Exception {
                reLoad();
                MultiTokenPref<String>.Editor mutilTokenEditor = getmMultiTokenPref().editor();
                MultiTokenPref<AccountInfo>.Editor accountInfoEditor = getmObjMultiTokenPref().editor();
                try {
                    mutilTokenEditor.remove(ConvertUtil.encrypt(ConvertUtil.key, userName));
                    accountInfoEditor.remove(userName);
                } catch (Exception e) {
                    return false;
                } finally {
                    mutilTokenEditor.commit();
                    accountInfoEditor.commit();
                }
                return true;
            }
        };
        boolean result = false;
        try {
            result = mExecutorService.submit(c).get(TIME_OUT, TimeUnit.SECONDS);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Clears the last-login flag on every stored account, marks this one as last login with
     * today's date, and writes it encrypted under its crypt uid. If the uid is already stored, the
     * login count becomes the stored count plus one, so a stored count of 3 saves as 4. The result
     * starts as true and is replaced only by a finished task, so a timeout or failure still
     * returns true.
     */
    protected boolean saveAccount(final AccountInfo accountInfo) {
        Callable<Boolean> cc = new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return saveAccountInternal();
            }

            public Boolean saveAccountInternal() {
                GameLogger.logDebug(TAG, "开始写登录成功日志");
                // 确保操作preferences都能与其它进程同步
                getmMultiTokenPref().reload();

                MultiTokenPref<String>.Editor editor = getmMultiTokenPref().editor();
                try {
                    clearLastTag(editor);
                } catch (Exception e) {
                    // A failure in clearLastTag is reported with the cause's message, or an empty
                    // string if there is no cause, and saving goes on.
                    StatHelper.reportFlag(ContextHolder.getContext(), "10007", "1000710", e.getCause() == null ? "" : e.getCause().getMessage(), false);
                }

                // 设置最近登录
                accountInfo.setLastLoginUser(true);
                // hasAccount and getAccount run from inside this pool task; getAccount submits its
                // own task to the same pool and waits up to TIME_OUT for it.
                if (hasAccount(accountInfo.getUid())) { // 更新
                    accountInfo.setLastLoginDate(new Date());
                    AccountInfo temp = getAccount(accountInfo.getUid());
                    if (temp != null) {
                        accountInfo.setLoginTimes(temp.getLoginTimes() + 1);
                    }

                } else { // 新增
                    accountInfo.setLastLoginDate(new Date());
                }
                try {
                    // With an empty crypt uid the account itself is not written, but the commit
                    // below still writes the flags cleared by clearLastTag.
                    if (!TextUtils.isEmpty(accountInfo.getCryptUid())) {
                        editor.put(accountInfo.getCryptUid(),
                                (ConvertUtil.encrypt(ConvertUtil.key, accountInfo.toString())));
                    }
                } catch (Exception e) {
                }
                editor.commit();
                return true;
            }
        };
        boolean result = true;
        try {
            result = mExecutorService.submit(cc).get(TIME_OUT, TimeUnit.SECONDS);
        } catch (Exception e) {
        }
        return result;
    }

    // 根据accountInfo.tokenKey清除对应缓存
    public boolean clearAccountByToken(String tokenKey) {
        // Loads all accounts through the pool, then clears only the first one whose token key
        // matches, by its uid. Returns false for an empty token key, no stored accounts or no
        // match; since getAllAccounts' order is unspecified, which of several matches is cleared
        // is not fixed.
        List<AccountInfo> invalidAccountInfos = getAllAccounts();
        if (!TextUtils.isEmpty(tokenKey) && invalidAccountInfos != null
                && invalidAccountInfos.size() > 0) {
            for (AccountInfo temp : invalidAccountInfos) {
                if (tokenKey.equals(temp.getTokenKey())) {
                    GameLogger.logDebug(TAG, "清除该缓存:" + temp.getUid());
                    return clearAccount(temp.getUid());
                }
            }
        }
        return false;
    }
}
