/*
 * Keeps the rotating queue of speaker messages and persists each message's display count across
 * sessions. refreshMessage fetches fresh messages, merges them with the JSON copy in shared
 * preferences, refills the deque and may put a download-guide message in front. getMessage rotates
 * the deque, returns the first message not yet used up and bumps its count. removeMessage marks
 * types as used up. Count changes reach preferences through writeCache, and both writeCache and
 * removeMessage do nothing until a successful refresh sets mCacheData.
 */
package com.nearme.gamecenter.sdk.operation.home.speaker.repository;

import android.content.Context;
import android.text.TextUtils;

import com.nearme.gamecenter.sdk.base.json.JsonUtil;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.network.DtoCallback;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.utils.DeviceUtil;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.request.SpeakerRequest;
import com.nearme.gamecenter.sdk.operation.home.speaker.bean.SpeakerBean;
import com.nearme.gamecenter.sdk.operation.home.speaker.bean.SpeakerWrapper;
import com.oppo.game.sdk.domain.dto.speaker.SpeakerResp;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

public class SpeakerRepository implements SpeakerDataSource {
    private static final String TAG = "SpeakerRepository";
    /**
     * Shared-preferences key for the whole SpeakerWrapper as JSON, counts included; the stored
     * counts are what carry used-up state across sessions.
     */
    private static final String MESSAGE_CACHE_DATA = "MESSAGE_CACHE_DATA";

    private AccountInterface mAccountInterface = ServiceLocator.getService(AccountInterface.class);
    /**
     * Sets the rotation order for getMessage, with the head as the next candidate; writeCache
     * saves this same deque as the cache's collection.
     */
    private Deque<SpeakerBean> mDeque = new ArrayDeque<SpeakerBean>();

    /**
     * Raw wrapper from the latest successful response.
     */
    private SpeakerWrapper mNetData;
    /**
     * Wrapper that writeCache saves to preferences. It is null before any success and after a
     * failure, and while null, removeMessage and writeCache do nothing.
     */
    private SpeakerWrapper mCacheData;
    /**
     * Merged result whose beans fill the deque.
     */
    private SpeakerWrapper mRealData;

    /**
     * @param callback onDtoResponse() 为成功调用
     *                 而 onDtoIgnore() 为失败调用
     */
    public void requestSpeakerResp(final DtoCallback<SpeakerWrapper> callback) {
        String token = mAccountInterface.getGameOrSdkOrUCToken();
        SpeakerRequest request = new SpeakerRequest(token, ScreenUtil.getRequestParam());
        GcSdkNetBizManager.getInstance().sendDtoRequest(request, new DtoCallback<SpeakerResp>() {
            @Override
            public void onDtoResponse(SpeakerResp response) {
                handleResponse(response);
            }

            private void handleResponse(SpeakerResp response) {
                // Every bean receives the response's show count as its limit.
                SpeakerWrapper apiWrapper = new SpeakerWrapper(response);
                callback.onDtoResponse(apiWrapper);
            }

            @Override
            public void onDtoIgnore(String code, String message) {
                callback.onDtoIgnore(code, message);
            }
        });
    }


    @Override
    public void refreshMessage(RefreshResultListener listener) {
        requestSpeakerResp(new DtoCallback<SpeakerWrapper>() {
            @Override
            public void onDtoResponse(SpeakerWrapper apiWrapper) {
                handleWrapper(apiWrapper);
            }

            private void handleWrapper(SpeakerWrapper apiWrapper) {
                // 拿到网络数据之后
                // 与缓存数据进行比较
                // 然后将真正的数据写入真实数据中
                mNetData = apiWrapper;
                SharedPrefsHelper sharedPrefsHelper = SharedPrefsHelper.getInstance();
                String cacheJson = sharedPrefsHelper.getString(MESSAGE_CACHE_DATA);
                SpeakerWrapper cacheWrapper = JsonUtil.fromJson(cacheJson, SpeakerWrapper.class);
                // With no usable cache, the network data is taken as is, so every count starts at
                // zero. A default-type message from the server replaces the shared fallback.
                if (TextUtils.isEmpty(cacheJson)
                        || cacheWrapper == null
                        || cacheWrapper.getSpeakerBeanCollection().isEmpty()) {

                    for (SpeakerBean bean : mNetData.getSpeakerBeanCollection()) {
                        if (SpeakerBean.TYPE_DEFAULT.equals(bean.getType())) {
                            SpeakerBean.setDefaultInstance(bean);
                        }
                        // Voucher text gets the full id count; for example, a '%s' in a type '1'
                        // message with three ids becomes '3'.
                        tryToFillUpVoucherContent(bean, bean.getIdList().size());
                    }

                    // Both fields point at the network wrapper, so writeCache later persists these
                    // same beans.
                    mCacheData = mNetData;
                    mRealData = mNetData;
                } else {
                    mCacheData = JsonUtil.fromJson(cacheJson, SpeakerWrapper.class);
                    // Otherwise the merge keeps the saved counts for unchanged messages and starts
                    // new or changed ones from zero.
                    mRealData = contrastCache(mNetData, mCacheData);
                }

                // 清空队列中的消息
                mDeque.clear();

                // 填充进新的消息
                mDeque.addAll(mRealData.getSpeakerBeanCollection());

                // Must follow the refill, because it decides from the counts of the queued
                // messages.
                fillExtraSpeaker();

                GameLogger.logDebug(TAG, "netData={}\n cacheData={}\n realData={}\n",
                        mNetData, mCacheData, mRealData);

                // The listener may be null; in that case the result shows only through getMessage.
                if (listener != null) {
                    listener.refreshResult(true);
                }
            }

            @Override
            public void onDtoIgnore(String code, String message) {
                // On failure the queue holds only the default, so getMessage keeps returning it.
                // mCacheData is dropped so the saved counts stay intact until the next success.
                mCacheData = null;
                mDeque.clear();
                mDeque.addLast(SpeakerBean.getDefaultInstance());

                if (listener != null) {
                    listener.refreshResult(false);
                }
            }
        });
    }

    /**
     * Puts at most one download-guide message at the head. This happens only when every
     * non-default queued message has count -1 (an empty deque also qualifies) and DeviceUtil
     * reports one of the three brands. A missing game center wins over a missing game assistant:
     * with neither installed, only the game-center guide is added.
     */
    private void fillExtraSpeaker() {
        // 如果都展示完了才去增加这些内容
        boolean isAll = true;
        for (SpeakerBean bean : mDeque) {
            if (bean.getType().equals(SpeakerBean.TYPE_DEFAULT)) {
                continue;
            }
            // -1 is SpeakerBean.MAX_COUNT, the used-up mark.
            if (bean.getCount() == -1) {
                continue;
            }
            isAll = false;
        }

        if (isAll) {

            // 得到是否是三大品牌手机，判断是否需要引导下载
            boolean threeBrandsPhone = DeviceUtil.isThreeBrandsPhone();

            Context context = SdkUtil.getApplicationContext();

            // 游戏空间是否安装
            boolean gameSpacePkgInstalled = DeviceUtil.isPackageInstalledAndEnable(context, "com.oplus.games");
            boolean gameSpaceOS11Installed = DeviceUtil.isPackageInstalledAndEnable(context, "com.coloros.gamespaceui");
            boolean gameSpaceOS6Installed = DeviceUtil.isPackageInstalledAndEnable(context, "com.coloros.gamespace");
            // 游戏中心是否安装
            boolean isGameCenterInstalled = SdkUtil.getGameAppVersionCode(context) != null;

            GameLogger
                    .logInfo(TAG, "fillExtraSpeaker() isThreeBrandsPhone=" + threeBrandsPhone + ","
                            + "gameSpacePkgInstalled=" + gameSpacePkgInstalled + ","
                            + "gameSpaceOS11Installed=" + gameSpaceOS11Installed + ","
                            + "gameSpaceOS6Installed=" + gameSpaceOS6Installed + ","
                            + "isGameCenterInstalled=" + isGameCenterInstalled);

            if (!threeBrandsPhone) {
                return;
            }

            if (!isGameCenterInstalled) {
                // 引导下载游戏中心
                SpeakerBean dsBean = new SpeakerBean();
                dsBean.setContent(context.getString(R.string.gcsdk_speaker_download_game_center));
                dsBean.setMaxCount(SpeakerBean.DEFAULT_MAX_COUNT);
                dsBean.setType(SpeakerBean.TYPE_DOWNLOAD_GAME_CENTER);
                mDeque.addFirst(dsBean);
                return;
            }

            // Any one of the three game-space packages counts as the assistant being present.
            if (!gameSpacePkgInstalled && !gameSpaceOS11Installed && !gameSpaceOS6Installed) {
                // 引导下载游戏助手
                SpeakerBean dsBean = new SpeakerBean();
                dsBean.setContent(context.getString(R.string.gcsdk_speaker_download_assistant));
                dsBean.setMaxCount(SpeakerBean.DEFAULT_MAX_COUNT);
                dsBean.setType(SpeakerBean.TYPE_DOWNLOAD_ASSISTANT);
                mDeque.addFirst(dsBean);
            }
        }
    }

    /**
     * Orders the result in three groups. First come net messages whose types are not in the cache,
     * plus the default, in net order. Then come same-type net messages with new ids. Last come
     * cached beans whose ids did not change, and these keep their saved counts. Cached types
     * missing from the network response are dropped.
     */
    private SpeakerWrapper contrastCache(SpeakerWrapper netWrapper, SpeakerWrapper cacheWrapper) {
        // 说明缓存的数据为空，或者之前没有缓存过数据
        if (cacheWrapper == null || cacheWrapper.getSpeakerBeanCollection().isEmpty()) {
            return netWrapper;
        }

        // 有效的消息
        List<SpeakerBean> retMessageList = new ArrayList<>();

        // 没有新增id的缓存消息
        List<SpeakerBean> removeMessageList = new ArrayList<>();


        // 找到网络数据中不在缓存中的消息
        for (SpeakerBean bean : netWrapper.getSpeakerBeanCollection()) {
            if (SpeakerBean.TYPE_DEFAULT.equals(bean.getType())) {
                SpeakerBean.setDefaultInstance(bean);
                retMessageList.add(SpeakerBean.getDefaultInstance());
                // This continue skips only the default; messages listed after it are still
                // scanned.
                continue;
            }

            // Matching is by type only, and a match breaks out early. A net bean is added only
            // after the last cached bean has been checked without a match. Example: with cached
            // types [1, 3], net type 4 is added once it has been compared with 3.
            Iterator<SpeakerBean> iterator = cacheWrapper.getSpeakerBeanCollection().iterator();
            while (iterator.hasNext()) {
                SpeakerBean cacheBean = iterator.next();
                // 比较两者的类型是否一样的就行了
                if (bean.getType().equals(cacheBean.getType())) {
                    break;
                }
                if (!iterator.hasNext()
                        && !retMessageList.contains(bean)) {
                    tryToFillUpVoucherContent(bean, bean.getIdList().size());
                    retMessageList.add(bean);
                }
            }
        }

        // 找到有新增id的网络消息和没有新增id的缓存消息
        updateSpeakerBeanList(netWrapper, cacheWrapper, retMessageList, removeMessageList);

        // 去掉重复的消息
        retMessageList.removeAll(removeMessageList);
        // 将没有新增id的缓存消息放到末尾
        retMessageList.addAll(removeMessageList);

        return new SpeakerWrapper(retMessageList, netWrapper.getMaxCount());

    }

    /**
     * 更新消息列表
     * 同类型的网络消息有新增id时加入有效数据，否则将缓存消息加入 removeList
     *
     * @param netWrapper   网络请求回来的包装类
     * @param cacheWrapper 缓存的包装类
     * @param retList      有效的数据
     * @param removeList   没有新增id的缓存数据
     */
    private void updateSpeakerBeanList(
            SpeakerWrapper netWrapper,
            SpeakerWrapper cacheWrapper,
            List<SpeakerBean> retList,
            List<SpeakerBean> removeList) {

        // For each cached bean, only the first net bean of the same non-default type is examined.
        for (SpeakerBean cacheBean : cacheWrapper.getSpeakerBeanCollection()) {

            for (SpeakerBean netSpeakerBean : netWrapper.getSpeakerBeanCollection()) {

                if (netSpeakerBean.getType().equals(cacheBean.getType())
                        && !SpeakerBean.TYPE_DEFAULT.equals(netSpeakerBean.getType())) {
                    // The list is copied so that removing cached ids leaves the net bean's list
                    // alone. Example: net ids [1, 2, 3] and cached ids [1, 2] give newIds [3], so
                    // the voucher text shows 1, the number of new ids.
                    List<Long> newIds = new ArrayList<>(netSpeakerBean.getIdList());
                    List<Long> cachedIds = cacheBean.getIdList();

                    newIds.removeAll(cachedIds);
                    if (newIds.isEmpty()) {
                        // 没有新增的id
                        removeList.add(cacheBean);
                    } else {
                        tryToFillUpVoucherContent(netSpeakerBean, newIds.size());
                        retList.add(netSpeakerBean);
                    }
                    break;
                }
            }
        }
    }

    /**
     * <li>1. 只处理代金券类型且 content 中含有 '%s' 的消息</li>
     * <li>2. 用对应坑位list中的size替换掉content中的 '%s'</li>
     *
     * @param bean     增加数据的
     * @param listSize idList的大小
     */
    private void tryToFillUpVoucherContent(SpeakerBean bean, int listSize) {
        // Only types '1' and '2' are formatted, and content must be non-null here.
        if (!SpeakerBean.TYPE_VOUCHER_NEW.equals(bean.getType())
                && !SpeakerBean.TYPE_VOUCHER_EXPIRED.equals(bean.getType())) {
            return;
        }
        if (!bean.getContent().contains("%s")) {
            return;
        }
        // Formats in place, so the bean keeps the filled text, including when it is later cached.
        bean.setContent(String.format(bean.getContent(), String.valueOf(listSize)));
    }

    @Override
    public void removeMessage(String... types) {
        // Does nothing until a successful refresh sets mCacheData.
        if (types == null || types.length == 0) {
            return;
        }
        if (mCacheData == null) {
            return;
        }

        for (String type : types) {
            // Only the first queued bean of each type is marked; the write below persists the
            // mark.
            for (SpeakerBean bean : mDeque) {
                if (bean.getType().equals(type)) {
                    bean.addToMaxCount();
                    break;
                }
            }
        }
        writeCache();
    }

    @Override
    public void removeMessage(SpeakerBean speakerBean) {
        // Works by type, so it marks the first queued bean of that type, which need not be this
        // object.
        removeMessage(speakerBean.getType());
    }

    /**
     * 将当前记录的数据全部写入本地
     */
    private void writeCache() {
        GameLogger.logDebug(TAG, "writeCache", mDeque);
        if (mCacheData == null) {
            return;
        }
        // From here the cache holds the live deque, so its rotation order and counts are what the
        // next write saves.
        mCacheData.setSpeakerBeanCollection(mDeque);
        SharedPrefsHelper sharedPrefsHelper = SharedPrefsHelper.getInstance();
        sharedPrefsHelper.putString(MESSAGE_CACHE_DATA, JsonUtil.toJson(mCacheData));
        GameLogger.logDebug(TAG, "writeCache:save:", JsonUtil.toJson(mCacheData));
    }

    @Override
    public SpeakerBean getMessage() {
        // 不能返回空，加入了默认的bean对象
        SpeakerBean retBeanTemp = null;

        // 注意：这里的集合只能是正向或者反向遍历，不能使用迭代器或者 foreach 来遍历，否则会报异常
        int size = mDeque.size();
        // Rotates at most one lap: each polled bean moves to the tail, and the loop stops at the
        // first bean whose count is not -1. Example: [A(-1), B(1), C(0)] returns B and leaves [C,
        // A, B].
        for (int i = 0; i < size; ++i) {
            retBeanTemp = mDeque.pollFirst();
            mDeque.addLast(retBeanTemp);
            if (retBeanTemp.getCount() != SpeakerBean.MAX_COUNT) {
                break;
            }
        }

        // 如果取到的对象是空，或者所有消息都已经展示完了
        if (retBeanTemp == null || retBeanTemp.getCount() == SpeakerBean.MAX_COUNT) {
            // Reached on an empty deque (null) or when a full lap found only used-up beans.
            retBeanTemp = SpeakerBean.getDefaultInstance();
        } else {
            // Counting before the write means the saved count includes this showing. Default-type
            // beans also return through here, but their count never moves.
            retBeanTemp.addCount();
            writeCache();
        }

        return retBeanTemp;
    }

    private void moveToTail() {
        GameLogger.logDebug(TAG, "移到下一条消息, 上一条消息是", mDeque.peekFirst());
        // 拿到第一个，移到最后
        mDeque.addLast(mDeque.pollFirst());
    }

    /**
     * Receives true after a fetch and merge succeed, and false after a failed request.
     */
    public interface RefreshResultListener {
        /**
         * @param result 刷新是否成功
         */
        void refreshResult(boolean result);
    }
}
