/*
 * Decides which red dots and bubble hints to show by polling a server and comparing its answer
 * with dots the user has already dismissed. startQueryTask schedules requestRedDotWithToken. That
 * leads to pullRedDotData, which prunes expired dismissed dots, sends a ReddotRequest and passes a
 * successful reply to handleRedDotResponse, which rebuilds the visible and pending arrays, queues
 * bubble types and notifies listeners. The removal methods move pending entries into the dismissed
 * DTO and persist it as JSON, so later replies filter them out. nextBubbleMessage and
 * increaseBubbleCount rotate the bubble queue and cap how often each type is offered, persisting
 * the counts.
 */
package com.nearme.gamecenter.sdk.framework.redpoint;

import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;

import com.nearme.gamecenter.sdk.base.json.JsonUtil;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.R;
import com.nearme.gamecenter.sdk.framework.check.LoginChecker;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.config.GameConfigUtils;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.PreloadInterface;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.nearme.gamecenter.sdk.framework.network.request.impl.ReddotRequest;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.utils.CollectionUtils;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;
import com.oppo.game.sdk.domain.dto.SdkSwitchDto;
import com.oppo.game.sdk.domain.dto.reddot.ReddotInfo;
import com.oppo.game.sdk.domain.dto.reddot.SDKReddotDTO;
import com.syterex.network.internal.NetWorkError;

import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Coordinates red dots and bubble hints. The only state held in this object is the handler. The
 * dot lists, pending cache, bubble queue, show counts, listeners and scheduled tasks are read from
 * GameConfigUtils.INSTANCE.getCurrentRedDotBean() on every call, so replacing that bean replaces
 * all of this state.
 */
public class RedDotManager {
    /**
     * Most bubble types are offered at most this many times, tracked in the type-count map;
     * nextBubbleMessage exempts the trade-unusual and treasure-box types from this cap.
     */
    private static final int BUBBLE_SHOW_COUNT = 2;
    private static final String TAG = "RedDotManager";
    /**
     * Preferences key for the JSON of the dismissed-dot DTO, written by removeRedDotType and
     * removeRedDotById and read by loadRedDotDto when the bean holds no copy.
     */
    private static final String SP_KEY_RED_DOT_CLICK = "SP_KEY_RED_DOT_CLICK";

    /**
     * Type codes used as keys of the visible and pending SparseArrays, as entries of the bubble
     * queue and as keys of the type-count map; callers pass the same numbers to removeRedDot and
     * hasRedDot.
     */
    private static final int RED_DOT_TRADE_STATUS = 1;
    private static final int RED_DOT_TYPE_NEW_VOUCHER = 2;
    private static final int RED_DOT_TYPE_TREASURE_BOX_NEW = 3;
    private static final int RED_DOT_TYPE_WELFARE_CENTER = 4;
    private static final int RED_DOT_TYPE_NEW_REBATE = 5;
    private static final int RED_DOT_TYPE_EXPIRE_VOUCHER = 6;
    private static final int RED_DOT_TYPE_WAITING_GIFT = 7;
    private static final int RED_DOT_TYPE_VIP_DAY = 8;
    private static final int RED_DOT_TYPE_VOUCHER_SHOP = 9;
    private static final int RED_DOT_TYPE_NEW_BANNER = 10;
    private static final int RED_DOT_TYPE_OPERATION_ENTRANCE = 11;
    private static final int RED_DOT_TYPE_NEW_RANK_ACTIVITY = 12;

    /**
     * Message types accepted by reduceMsgCount and getMsgCount; getMsgCount also accepts 33, which
     * returns the sum of both counts.
     */
    private static final int MSG_TYPE_GAME = 311;
    private static final int MSG_TYPE_TRIBE = 312;

    private static RedDotManager instance;
    /**
     * Created lazily by the first startQueryTask or startReadBubbleTask call; new Handler() binds
     * to the calling thread's Looper, so that first call must come from a thread that has one, and
     * both tasks then run on that thread.
     */
    private Handler handler;

    /**
     * Lazily creates the single instance; synchronized so two concurrent first calls cannot each
     * create one.
     */
    public synchronized static RedDotManager getInstance() {
        if (instance == null) {
            instance = new RedDotManager();
        }
        return instance;
    }

    /**
     * 查询服务端红点
     */
    public void startQueryTask() {
        GameLogger.logDebug(TAG, "start task to query Server." , new Object[0]);
        // Default delay of 120000 ms (2 × 60 × 1000), kept when there is no switch DTO or reading
        // its delay throws.
        int time = 2 * 60 * 1000;
        SdkSwitchDto sdkSwitchDto = ServiceLocator.getService(PreloadInterface.class).getSdkSwitchDto();
        if (sdkSwitchDto != null) {
            try {
                time = sdkSwitchDto.getOrderDelayTime();
            } catch (Exception e) {
                GameLogger.logError(TAG, "queryServerRedDotTask", e);
            }
        }

        if (handler == null) {
            handler = new Handler();
        }
        // Cancels an earlier query task that is still waiting before posting a new one. The task
        // runs once and does not re-post itself, so every further query needs another call here.
        QueryServerTask task = getQueryTask();
        if (task != null) {
            handler.removeCallbacks(task);
        }

        task = new QueryServerTask();
        setQueryTask(task);
        handler.postDelayed(task, time);
    }

    /**
     * 开始读取气泡task
     */
    public void startReadBubbleTask(BubbleMessageEnum bubbleMessageEnum) {
        // Only these two bubble values schedule anything; any other value returns with no effect.
        // A still-pending read task is cancelled first, so calls closer together than the 200 ms
        // delay collapse into the last one. The task ends in retainTradeUnusualRedDot, which acts
        // only on TYPE_RED_DOT_TRADE_UNUSUAL.
        if (bubbleMessageEnum == BubbleMessageEnum.TYPE_RED_DOT_TRADE_UNUSUAL
                || bubbleMessageEnum == BubbleMessageEnum.TYPE_EXTRA_MESSAGE) {
            GameLogger.logDebug(TAG, "start task to ReadThisBubbleMsg.", new Object[0]);
            if (handler == null) {
                handler = new Handler();
            }
            ReadBubbleTask task = getReadBubbleTask();
            if (task != null) {
                handler.removeCallbacks(task);
            }
            task = new ReadBubbleTask(bubbleMessageEnum);
            setReadBubbleTask(task);
            handler.postDelayed(task, 200);
        }
    }

    /**
     * Static entry used by QueryServerTask; returns quietly when no account service is registered,
     * otherwise hands the game token as returned to pullRedDotData on the singleton.
     */
    public static void requestRedDotWithToken() {
        AccountInterface ai = ServiceLocator.getService(AccountInterface.class);
        if (ai == null) {
            return;
        }
        String token = ai.getGameToken();
        getInstance().pullRedDotData(token);
    }

    /**
     * 检测本地缓存中的红点是否失效
     */
    public void removeExpiredCachedRedDots() {
        // loadRedDotDto returns the bean's dismissed DTO and stores it there, so the in-place
        // pruning below changes that in-memory object; nothing is written to preferences here.
        // Operation-entrance and treasure-box types are not pruned.
        SDKReddotDTO redDotDto = loadRedDotDto();
        removeExpiredInfos(redDotDto.getNewPendingGift(), RED_DOT_TYPE_WAITING_GIFT);
        removeExpiredInfos(redDotDto.getExpireVoucher(), RED_DOT_TYPE_EXPIRE_VOUCHER);
        removeExpiredInfos(redDotDto.getNewVoucher(), RED_DOT_TYPE_NEW_VOUCHER);
        removeExpiredInfos(redDotDto.getVipDay(), RED_DOT_TYPE_VIP_DAY);
        removeExpiredInfos(redDotDto.getNewVoucherShop(), RED_DOT_TYPE_VOUCHER_SHOP);
        removeExpiredInfos(redDotDto.getNewRebate(), RED_DOT_TYPE_NEW_REBATE);
        removeExpiredInfos(redDotDto.getNewRankActivity(), RED_DOT_TYPE_NEW_RANK_ACTIVITY);
        removeExpiredInfos(redDotDto.getNewBanner(), RED_DOT_TYPE_NEW_BANNER);
        removeExpiredInfos(redDotDto.getNewWelfare(), RED_DOT_TYPE_WELFARE_CENTER);
        removeExpiredInfos(redDotDto.getPayTradeStatus(), RED_DOT_TRADE_STATUS);
    }

    /**
     * Collects first and then calls removeAll, so the indexed loop never sees the list shrink. An
     * entry expiring exactly now is removed: with expireTime 5000 and a current time of 5000, 5000
     * >= 5000 holds. Null and empty lists are skipped.
     */
    private void removeExpiredInfos(List<ReddotInfo> reddotInfos, int type) {
        if (reddotInfos != null && reddotInfos.size() > 0) {
            List<ReddotInfo> toBeRemoved = new ArrayList<ReddotInfo>();
            for (int i = 0, len = reddotInfos.size(); i < len; i++) {
                GameLogger.logDebug(TAG, "checkCachedValid :: reddotInfo.id = " + reddotInfos.get(i).getId() + ", reddotInfo.getExpireTime = " + reddotInfos.get(i).getExpireTime() + ", type = " + type, new Object[0]);
                if (System.currentTimeMillis() >= reddotInfos.get(i).getExpireTime()) {
                    toBeRemoved.add(reddotInfos.get(i));
                }
            }
            reddotInfos.removeAll(toBeRemoved);

        }
    }

    /**
     * 查询红点数据
     */
    public void pullRedDotData(String token) {
        GameLogger.logDebug(TAG, "pullRedDotData" + " data start", new Object[0]);
        // Pruning runs before the request so the reply is compared only against dismissed dots
        // that are still valid.
        removeExpiredCachedRedDots();

        // The request carries the token plus the current orientation and screen size. On failure
        // only a debug line is logged and nothing is retried.
        GcSdkNetBizManager.getInstance().sendRequest(
                new ReddotRequest(token, ScreenUtil.orientation, ScreenUtil.getScreenSize()),
                new NetCallback() {

                    @Override
                    public void onResponse(final Object data) {
                        // The payload is cast to SDKReddotDTO, so a payload of any other type
                        // throws ClassCastException inside the callback.
                        handleResponse((SDKReddotDTO) data);
                    }

                    @Override
                    public void onErrorResponse(final NetWorkError error) {
                        GameLogger.logDebug(TAG, "pullRedPointMessage" + " error:" + error.getMessage(), new Object[0]);
                    }

                    public void handleResponse(SDKReddotDTO reddotDTO) {
                        handleRedDotResponse(reddotDTO);
                    }
                });
    }

    private void handleRedDotResponse(SDKReddotDTO reddotDTO) {
        // State changes only for a non-null reply whose code string equals "200". Other codes and
        // null replies are only logged, leaving every array, queue and listener as it was.
        if (reddotDTO != null && reddotDTO.getCode() != null) {
            if (reddotDTO.getCode().equals("200")) {

                // Stores the whole reply as the DTO returned by getCachedDto, which the
                // message-count methods read and modify.
                clearCachedDto(reddotDTO);

                List<ReddotInfo> newVoucher = reddotDTO.getNewVoucher();
                List<ReddotInfo> newPendingGift = reddotDTO.getNewPendingGift();
                List<ReddotInfo> activityCenter = reddotDTO.getNewActivity();
                List<ReddotInfo> hotGame = reddotDTO.getNewHot();
                List<ReddotInfo> expireVoucher = reddotDTO.getExpireVoucher();
                List<ReddotInfo> newPrivilege = reddotDTO.getNewPrivilege();
                List<ReddotInfo> vipWelfare = reddotDTO.getVipWelfare();
                List<ReddotInfo> newSignInPoint = reddotDTO.getNewSignInPoint();
                List<ReddotInfo> newPendingGiftAndVoucher = reddotDTO.getNewPendingGift();
                List<ReddotInfo> newPendingVoucher = reddotDTO.getNewPendingVoucher();

                List<ReddotInfo> vipDay = reddotDTO.getVipDay();
                List<ReddotInfo> newVoucherShop = reddotDTO.getNewVoucherShop();
                List<ReddotInfo> newRebate = reddotDTO.getNewRebate();
                List<ReddotInfo> newRankActivity = reddotDTO.getNewRankActivity();
                List<ReddotInfo> newPoint = reddotDTO.getNewPoint();
                List<ReddotInfo> newVipActivity = reddotDTO.getNewVipActivity();
                List<ReddotInfo> newWelfare = reddotDTO.getNewWelfare();
                List<ReddotInfo> newBanner = reddotDTO.getNewBanner();
                List<ReddotInfo> payTradeStatus = reddotDTO.getPayTradeStatus();//交易状态

                List<ReddotInfo> tmpJjfBonusPoolLeaveInfos = new ArrayList<ReddotInfo>();

                GameLogger.logDebug(TAG, new Object[]{"payTradeStatus：" + (CollectionUtils.isEmpty(payTradeStatus) ? "null" : payTradeStatus.size() + "")});

                // A missing welfare list counts as zero; the count is then formatted into the
                // welfare-center bubble text.
                setNewPointCount(newWelfare == null ? 0 : newWelfare.size());

                BubbleMessageEnum.TYPE_RED_DOT_WELFARE_CENTER.setMessage(
                        SdkUtil.getApplicationContext().getString(R.string.gcsdk_hint_new_point,
                                String.valueOf(getNewPointCount())));

                RedDotManager redDotManager = RedDotManager.this;
                SDKReddotDTO redDotDtoLocal = redDotManager.loadRedDotDto();

                // Both arrays are emptied before rebuilding, so a type whose server list is null
                // ends with no entry and hasRedDot reports false for it.
                getRedDotList().clear();
                getPendingRedDotCache().clear();

                // Each call keeps only the server dots not already in the matching dismissed list
                // and stores the result under that type, so dismissed dots stay hidden across
                // polls.
                cacheNewRedDots(payTradeStatus, redDotDtoLocal.getPayTradeStatus(), RED_DOT_TRADE_STATUS);

                cacheNewRedDots(newPendingGift, redDotDtoLocal.getNewPendingGift(), RED_DOT_TYPE_WAITING_GIFT);
                cacheNewRedDots(expireVoucher, redDotDtoLocal.getExpireVoucher(), RED_DOT_TYPE_EXPIRE_VOUCHER);
                cacheNewRedDots(newVoucher, redDotDtoLocal.getNewVoucher(), RED_DOT_TYPE_NEW_VOUCHER);
                cacheNewRedDots(vipDay, redDotDtoLocal.getVipDay(), RED_DOT_TYPE_VIP_DAY);
                cacheNewRedDots(newVoucherShop, redDotDtoLocal.getNewVoucherShop(), RED_DOT_TYPE_VOUCHER_SHOP);
                cacheNewRedDots(newRebate, redDotDtoLocal.getNewRebate(), RED_DOT_TYPE_NEW_REBATE);
                cacheNewRedDots(newRankActivity, redDotDtoLocal.getNewRankActivity(), RED_DOT_TYPE_NEW_RANK_ACTIVITY);
                cacheNewRedDots(newWelfare, redDotDtoLocal.getNewWelfare(), RED_DOT_TYPE_WELFARE_CENTER);
                cacheNewRedDots(newBanner, redDotDtoLocal.getNewBanner(), RED_DOT_TYPE_NEW_BANNER);

                // operation entrance red dot is shown once when the stored version is older
                int currentVersion = SharedPrefsHelper.getInstance().getInt("current_version");
                if (currentVersion < 6070105) {
                    // The value is written before the placeholder is added, so only the first
                    // qualifying reply shows this dot. The placeholder is passed with a null
                    // dismissed list, so the comparison always keeps it.
                    SharedPrefsHelper.getInstance().putInt("current_version", 6070105);
                    tmpJjfBonusPoolLeaveInfos.add(new ReddotInfo());
                    cacheNewRedDots(tmpJjfBonusPoolLeaveInfos, null, RED_DOT_TYPE_OPERATION_ENTRANCE);
                }

                // Counts are loaded after the arrays are rebuilt and before the queue is filled,
                // so nextBubbleMessage sees the persisted show counts.
                redDotManager.loadTypeToCount();

                SparseArray<List<ReddotInfo>> redDotList = getRedDotList();
                SparseArray<List<ReddotInfo>> pendingRedDotCache = getPendingRedDotCache();
                int size = redDotList.size();
                // Puts each visible list into the pending cache by reference, so both arrays share
                // the same list objects and removing an item through one also removes it from the
                // other. Non-empty types are queued for bubbles, trade status at the head so it is
                // offered first and the rest at the tail; entries are added to whatever the queue
                // already holds.
                for (int i = 0; i < size; i++) {
                    int key = redDotList.keyAt(i);
                    List<ReddotInfo> reddotInfos = redDotList.valueAt(i);
                    pendingRedDotCache.append(key, reddotInfos);
                    if (!reddotInfos.isEmpty()) {
                        Deque<Integer> bubbleQueue = getBubbleQueue();
                        if (key == RED_DOT_TRADE_STATUS) {
                            bubbleQueue.addFirst(key);
                        } else {
                            bubbleQueue.addLast(key);
                        }
                    }
                }
                // Page listeners and then global listeners each receive the live visible array,
                // not a copy.
                redDotManager.notifyListeners();
                notifyGlobalListeners();
            } else {
                GameLogger.logDebug(TAG, "pullRedPointMessage" + " data error: responseCode = " + reddotDTO.getCode(), new Object[0]);
            }
        } else {
            GameLogger.logDebug(TAG, "pullRedPointMessage" + " data error:" + (reddotDTO == null ? "data is null" : ("data is not null:" + reddotDTO.getCode())), new Object[0]);
        }

    }

    private void loadTypeToCount() {
        // With no stored JSON, the current map is seeded with each enum value's default count.
        // Otherwise the map is replaced by the parsed one, which is null when parsing yields null.
        String typeToString = SharedPrefsHelper.getInstance().getString("KEY_TYPE_TO_COUNT");
        if (TextUtils.isEmpty(typeToString)) {
            BubbleMessageEnum[] values = BubbleMessageEnum.values();
            for (int i = 0; i < values.length; i++) {
                BubbleMessageEnum bubbleMessageEnum = values[i];
                getTypeCountMap().put(bubbleMessageEnum.getType(), bubbleMessageEnum.getCount());
            }
        } else {
            setTypeCountMap(toIntegerMap((HashMap<?, ?>) JsonUtil.fromJson(typeToString, HashMap.class)));
        }
        GameLogger.logDebug(TAG, "mTypeToCountArray= ", getTypeCountMap());
    }

    /**
     * Converts a generically parsed JSON map by formatting each key and value as text: key "7"
     * becomes 7, and value 2.0 becomes "2.0", is parsed as a double and truncated to 2. A key that
     * is not an integer string throws NumberFormatException. Null input returns null.
     */
    private static HashMap<Integer, Integer> toIntegerMap(HashMap<?, ?> raw) {
        if (raw == null) {
            return null;
        }
        HashMap<Integer, Integer> result = new HashMap<Integer, Integer>();
        for (Map.Entry<?, ?> entry : raw.entrySet()) {
            result.put(Integer.valueOf(String.valueOf(entry.getKey())),
                    Double.valueOf(String.valueOf(entry.getValue())).intValue());
        }
        return result;
    }

    /**
     * Looks first at the bean copy, then at the preferences JSON, and finally creates an empty
     * DTO. The result is always saved back into the bean, so later calls return the same object
     * and callers' edits stay in memory until a removal method writes them to preferences.
     */
    public SDKReddotDTO loadRedDotDto() {
        SDKReddotDTO redDotDto = GameConfigUtils.INSTANCE.getCurrentRedDotBean().getClickRedDotDTO();
        if (redDotDto == null) {
            String dtoStr = SharedPrefsHelper.getInstance().getString(SP_KEY_RED_DOT_CLICK);
            redDotDto = JsonUtil.fromJson(dtoStr, SDKReddotDTO.class);
        }
        if (null == redDotDto) {
            redDotDto = new SDKReddotDTO();
        }
        saveRedDotDto(redDotDto);
        return redDotDto;
    }

    /**
     * Subtracts and clamps at zero, so a game count of 3 reduced by 5 becomes 0. Unrecognized
     * types change nothing but still notify listeners; with no cached DTO it returns without
     * notifying.
     */
    public void reduceMsgCount(int num, int msgType) {
        SDKReddotDTO dto = getCachedDto();
        if (dto == null) {
            return;
        }

        if (msgType == MSG_TYPE_GAME) {
            dto.setGameMsgCount(Math.max(dto.getGameMsgCount() - num, 0));
        } else if (msgType == MSG_TYPE_TRIBE) {
            dto.setTribeMsgCount(Math.max(dto.getTribeMsgCount() - num, 0));
        }

        notifyListeners();
    }

    /**
     * Zeroes both counts on the DTO from the last successful reply and notifies page listeners;
     * does nothing when no such DTO is held.
     */
    public void clearMsgCounts() {
        SDKReddotDTO dto = getCachedDto();
        if (dto == null) {
            return;
        }

        dto.setGameMsgCount(0);
        dto.setTribeMsgCount(0);
        notifyListeners();
    }

    public int getMsgCount(int type) {
        SDKReddotDTO dto = getCachedDto();
        if (dto == null) {
            return 0;
        }

        int count = 0;
        // Type 33 returns the sum of both counts, each message type returns its own count, and any
        // other type returns 0.
        if (type == 33) {
            count = dto.getGameMsgCount() + dto.getTribeMsgCount();
        } else if (type == MSG_TYPE_TRIBE) {
            count = dto.getTribeMsgCount();
        } else if (type == MSG_TYPE_GAME) {
            count = dto.getGameMsgCount();
        }
        GameLogger.logDebug(TAG, "站内信红点总数为" + count, new Object[0]);
        return count;
    }

    /**
     * Unlike clearMsgCounts and reduceMsgCount, this writes the counts without notifying
     * listeners.
     */
    public void setMsgCounts(int gameMsgCount, int tribeMsgCount) {
        SDKReddotDTO dto = getCachedDto();
        if (dto == null) {
            return;
        }

        dto.setGameMsgCount(gameMsgCount);
        dto.setTribeMsgCount(tribeMsgCount);
    }

    private void cacheNewRedDots(List<ReddotInfo> newRedDots,
                                 List<ReddotInfo> cachedRedDots, int type) {
        // A null server list returns without storing anything, so the type stays absent after
        // handleRedDotResponse has cleared the array.
        if (newRedDots == null) {
            return;
        }
        List<ReddotInfo> cachedRedInfos = new ArrayList<ReddotInfo>();
        for (ReddotInfo info : newRedDots) {
            boolean isExist = false;
            if (cachedRedDots != null && cachedRedDots.size() > 0) {
                for (ReddotInfo cachedInfo : cachedRedDots) {
                    // Trade-status dots match on idStr, all other types on numeric id. A trade dot
                    // with an empty idStr counts as dismissed only when the dismissed list is
                    // non-empty, because the check runs inside the loop over that list. Example:
                    // new ids 1, 2 and 3 against dismissed id 2 leave 1 and 3 visible.
                    if (type == RED_DOT_TRADE_STATUS) {
                        if (TextUtils.isEmpty(info.getIdStr()) || info.getIdStr().equals(cachedInfo.getIdStr())) {
                            isExist = true;
                            break;
                        }
                    } else {
                        if (info.getId() == cachedInfo.getId()) {
                            isExist = true;
                            break;
                        }
                    }
                }
            }
            if (!isExist) {
                cachedRedInfos.add(info);
            }
        }
        // The filtered list replaces any list already stored for the type, even when it is empty.
        getRedDotList().put(type, cachedRedInfos);
    }

    /**
     * 移除红点
     */
    public void removeRedDot(int type) {
        GameLogger.logDebug(TAG, "移除红点::type = " +  type, new Object[0]);
        removeRedDotType(type, true);
    }

    /**
     * Moves the type's pending dots into the matching dismissed list, drops the type from the
     * visible array, persists the dismissed DTO, dequeues its bubble and saves the show counts.
     * Types without a case here, such as the treasure-box and operation-entrance codes, skip the
     * DTO update but still go through every other step.
     */
    public void removeRedDotType(int type, boolean notify) {
        SDKReddotDTO redDotDto = loadRedDotDto();
        switch (type) {
            case RED_DOT_TYPE_WAITING_GIFT:
                redDotDto.setNewPendingGift(retainRedDotList(redDotDto.getNewPendingGift(), type));
                break;
            case RED_DOT_TYPE_EXPIRE_VOUCHER:
                redDotDto.setExpireVoucher(retainRedDotList(redDotDto.getExpireVoucher(), type));
                break;
            case RED_DOT_TYPE_NEW_VOUCHER:
                redDotDto.setNewVoucher(retainRedDotList(redDotDto.getNewVoucher(), type));
                break;
            case RED_DOT_TYPE_VIP_DAY:
                redDotDto.setVipDay(retainRedDotList(redDotDto.getVipDay(), type));
                break;
            case RED_DOT_TYPE_VOUCHER_SHOP:
                redDotDto.setNewVoucherShop(retainRedDotList(redDotDto.getNewVoucherShop(), type));
                break;
            case RED_DOT_TYPE_NEW_REBATE:
                redDotDto.setNewRebate(retainRedDotList(redDotDto.getNewRebate(), type));
                break;
            case RED_DOT_TYPE_NEW_RANK_ACTIVITY:
                redDotDto.setNewRankActivity(retainRedDotList(redDotDto.getNewRankActivity(), type));
                break;
            case RED_DOT_TYPE_WELFARE_CENTER:
                redDotDto.setNewWelfare(retainRedDotList(redDotDto.getNewWelfare(), type));
                break;
            case RED_DOT_TYPE_NEW_BANNER:
                redDotDto.setNewBanner(retainRedDotList(redDotDto.getNewBanner(), type));
                break;
            case RED_DOT_TRADE_STATUS:
                redDotDto.setPayTradeStatus(retainRedDotList(redDotDto.getPayTradeStatus(), type));
                break;
            default:
                break;
        }

        // When notify is true, clearRedDotCache also notifies, so listeners are called again
        // further down in this method.
        clearRedDotCache(type, notify);
        // The old entry is removed and the full DTO is written again, so the stored JSON holds the
        // whole dismissed state, not just this type.
        SharedPrefsHelper.getInstance().remove(SP_KEY_RED_DOT_CLICK);
        String redDotJson = JsonUtil.toJson(redDotDto);
        SharedPrefsHelper.getInstance().putString(SP_KEY_RED_DOT_CLICK, redDotJson);
        GameLogger.logDebug(TAG, "removeRedDot all = " + redDotJson, new Object[0]);

        if (notify) {
            notifyListeners();
        }
        // Removes only the first queued occurrence of the type.
        getBubbleQueue().remove(Integer.valueOf(type));
        saveTypeToCount();
    }

    /**
     * Only the trade-status type moves matching pending dots into the dismissed DTO. For other
     * types only the visible list is edited, though the DTO is still written back and listeners
     * are notified.
     */
    public void removeRedDotById(int type, String idStr) {
        SDKReddotDTO redDotDto = loadRedDotDto();

        if(type == RED_DOT_TRADE_STATUS){
            redDotDto.setPayTradeStatus(takeRedDotsByIdStr(redDotDto.getPayTradeStatus(), type, idStr));
        }
        // While the pending and visible arrays still share the trade-status list,
        // takeRedDotsByIdStr has already removed the match. In that case this call finds nothing,
        // and the notification comes from the end of this method.
        removeRedDotByIdStr(type, idStr);

        SharedPrefsHelper.getInstance().remove(SP_KEY_RED_DOT_CLICK);
        String redDotJson = JsonUtil.toJson(redDotDto);
        SharedPrefsHelper.getInstance().putString(SP_KEY_RED_DOT_CLICK, redDotJson);
        notifyListeners();
    }

    /**
     * Removes the type from the visible array only. The pending cache keeps its list, so a later
     * removeRedDotType can still move those dots into the dismissed DTO.
     */
    public void clearRedDotCache(int type, boolean notify) {
        SparseArray<List<ReddotInfo>> redDotList = getRedDotList();
        redDotList.remove(type);
        if (notify) {
            notifyListeners();
        }
    }

    /**
     * Removes the first visible dot whose idStr matches and notifies only when there is a match;
     * idStr must be non-null because equals is called on it.
     */
    public void removeRedDotByIdStr(int type, String idStr) {
        SparseArray<List<ReddotInfo>> lists = getRedDotList();
        List<ReddotInfo> reddotInfos = lists.get(type);
        if(reddotInfos!=null && reddotInfos.size()>0){
            Iterator<ReddotInfo> iterator = reddotInfos.iterator();
            while (iterator.hasNext()){
                ReddotInfo reddotInfo = iterator.next();
                if(idStr.equals(reddotInfo.getIdStr())){
                    iterator.remove();
                    notifyListeners();
                    return;
                }
            }
        }
    }

    /**
     * A null dismissed list is replaced by a new one, the pending dots are appended, and the type
     * is dropped from the pending cache so a second call cannot add them again. Example: dismissed
     * id 5 with pending 7 and 8 gives 5, 7, 8.
     */
    private List<ReddotInfo> retainRedDotList(List<ReddotInfo> remoteList, int type) {
        if (remoteList == null) {
            remoteList = new ArrayList<ReddotInfo>();
        }

        SparseArray<List<ReddotInfo>> pendingRedDotCache = getPendingRedDotCache();
        List<ReddotInfo> visibilityRedInfos = pendingRedDotCache.get(type);
        if (visibilityRedInfos != null) {
            remoteList.addAll(visibilityRedInfos);
            pendingRedDotCache.remove(type);
        }
        return remoteList;
    }

    /**
     * Unlike removeRedDotByIdStr, this moves every pending dot whose idStr matches, not just the
     * first, and leaves the pending key in place. idStr must be non-null.
     */
    private List<ReddotInfo> takeRedDotsByIdStr(List<ReddotInfo> remoteList, int type, String idStr){
        if (remoteList == null) {
            remoteList = new ArrayList<ReddotInfo>();
        }

        SparseArray<List<ReddotInfo>> pendingRedDotCache = getPendingRedDotCache();
        List<ReddotInfo> visibilityRedInfos = pendingRedDotCache.get(type);
        if(visibilityRedInfos==null||visibilityRedInfos.size()<=0){
            return remoteList;
        }
        Iterator<ReddotInfo> iterator = visibilityRedInfos.iterator();

        while (iterator.hasNext()){
            ReddotInfo reddotInfo = iterator.next();
            if(idStr.equals(reddotInfo.getIdStr())){
                remoteList.add(reddotInfo);
                iterator.remove();
            }
        }

        return remoteList;
    }

    /**
     * 注册监听器
     */
    public void addListener(RedPointListener listener) {
        // Page listeners are told about most changes, including removals and message counts; null
        // is ignored.
        if (listener != null) {
            getListeners().add(listener);
        }
    }

    public void removeListener(RedPointListener listener) {
        if (listener != null) {
            getListeners().remove(listener);
        }
    }

    /**
     * Global listeners are notified only after a successful server reply and by
     * showTreasureBoxRedDot, never by the removal methods.
     */
    public void addGlobalListener(RedPointListener listener) {
        if (listener != null) {
            getGlobalListeners().add(listener);
        }
    }

    public void removeGlobalListener(RedPointListener listener) {
        if (listener != null) {
            getGlobalListeners().remove(listener);
        }
    }

    /**
     * Each listener receives the live visible array, so a listener that changes it during the
     * callback affects the listeners after it.
     */
    public void notifyGlobalListeners() {
        List<RedPointListener> globalListeners = getGlobalListeners();
        if (globalListeners != null) {
            for (RedPointListener listener : globalListeners) {
                listener.onGetRedPointMessage(getRedDotList());
            }
        }
    }

    public void notifyListeners() {
        List<RedPointListener> listeners = getListeners();
        if (listeners != null) {
            for (RedPointListener listener : listeners) {
                listener.onGetRedPointMessage(getRedDotList());
            }
        }
    }

    /**
     * The placeholder list is created once and kept in the bean, so repeated calls reuse it. The
     * type goes to the head of the bubble queue, ahead of anything queued by a reply, and each
     * call adds another entry. Only global listeners are told.
     */
    public void showTreasureBoxRedDot(int treasureNum) {
        BubbleMessageEnum.TYPE_RED_DOT_TREASURE_BOX_NEW
                .setMessage(SdkUtil.getApplicationContext().getString(R.string.gcsdk_hint_new_treasure_box,
                        String.valueOf(treasureNum)));
        GameLogger.logDebug(TAG, "宝箱红点", BubbleMessageEnum.TYPE_RED_DOT_TREASURE_BOX_NEW);
        List<ReddotInfo> reddotInfoList = getTreasureBoxList();
        if (reddotInfoList == null) {
            reddotInfoList = new ArrayList<ReddotInfo>();
            reddotInfoList.add(new ReddotInfo());
            setTreasureBoxList(reddotInfoList);
        }
        getRedDotList().put(RED_DOT_TYPE_TREASURE_BOX_NEW, reddotInfoList);
        getBubbleQueue().addFirst(RED_DOT_TYPE_TREASURE_BOX_NEW);
        notifyGlobalListeners();
    }

    /**
     * One-shot task posted by startReadBubbleTask; it keeps the enum value it was created with.
     */
    private class ReadBubbleTask implements Runnable {

        private BubbleMessageEnum bubbleMessage;

        public ReadBubbleTask(BubbleMessageEnum bubbleMessage) {
            this.bubbleMessage = bubbleMessage;
        }

        @Override
        public void run() {
            retainTradeUnusualRedDot(bubbleMessage);

        }
    }

    /**
     * One-shot task: running it triggers a single server query and does not reschedule itself.
     */
    private class QueryServerTask implements Runnable {

        public QueryServerTask() {
        }

        @Override
        public void run() {
            requestRedDotWithToken();
        }
    }

    /**
     * Persists the show-count map as JSON; the read-back is only for the debug log.
     */
    private void saveTypeToCount() {
        SharedPrefsHelper.getInstance().putString("KEY_TYPE_TO_COUNT", JsonUtil.toJson(getTypeCountMap()));
        GameLogger.logDebug(TAG, "writeCountToCache = {}",
                SharedPrefsHelper.getInstance().getString("KEY_TYPE_TO_COUNT"));
    }

    /**
     * First records the current bubble as shown through increaseBubbleCount. It then dismisses
     * every trade-status dot with a non-empty idStr through removeRedDotById, which moves it into
     * the dismissed DTO. Any exception is caught and logged, so a failure stops the loop partway
     * without reaching the caller.
     */
    public void retainTradeUnusualRedDot(BubbleMessageEnum bubbleMessage) {
        if (bubbleMessage == BubbleMessageEnum.TYPE_RED_DOT_TRADE_UNUSUAL) {
            increaseBubbleCount();
            try {
                List<ReddotInfo> tradeStatusList = getRedDotList().get(RED_DOT_TRADE_STATUS);
                if (CollectionUtils.isEmpty(tradeStatusList)) {
                    return;
                }
                // iterate over a copy, removeRedDotById modifies the cached list
                for (ReddotInfo item : new ArrayList<ReddotInfo>(tradeStatusList)) {
                    if (!TextUtils.isEmpty(item.getIdStr())) {
                        removeRedDotById(RED_DOT_TRADE_STATUS, item.getIdStr());
                    }
                }

            } catch (Exception e) {
                GameLogger.logError("retainRedDotAndRemoveBubble", new Object[]{e.getMessage()});
            }
        }
    }

    /**
     * Acts on the type last polled by nextBubbleMessage. It dequeues that type's first occurrence.
     * If the dot is still visible and was shown fewer than BUBBLE_SHOW_COUNT times, the count goes
     * up by one and is persisted: 1 becomes 2, while 2 stays 2. A type with no map entry is only
     * dequeued.
     */
    public void increaseBubbleCount() {
        int currentBubbleType = getCurrentBubbleType();
        GameLogger.logDebug(TAG, "retainRedDotAndRemoveBubble:type = ", currentBubbleType);
        Deque<Integer> bubbleQueue = getBubbleQueue();
        HashMap<Integer, Integer> typeCountMap = getTypeCountMap();
        if (bubbleQueue == null || typeCountMap == null) {
            return;
        }
        bubbleQueue.remove(Integer.valueOf(currentBubbleType));
        if (typeCountMap.get(currentBubbleType) == null) {
            return;
        }
        int count = typeCountMap.get(currentBubbleType);
        boolean hasDot = hasRedDot(currentBubbleType);
        if (hasDot && count < BUBBLE_SHOW_COUNT) {
            typeCountMap.put(currentBubbleType, ++count);
            saveTypeToCount();
        }
    }

    /**
     * Polls at most as many entries as the queue held on entry, each becoming the current bubble
     * type. A type is chosen when its dot is visible and it is trade-unusual, is treasure-box, or
     * has a count below BUBBLE_SHOW_COUNT. The chosen type's count rises, it goes back on the tail
     * and the counts are persisted. Rejected types are not re-added. Example: queue 7, 2 with
     * counts 7→2 and 2→0, both visible: 7 is dropped, 2 is returned with count 1, and the queue
     * becomes just 2.
     */
    public BubbleMessageEnum nextBubbleMessage() {
        int size;
        Deque<Integer> bubbleQueue = getBubbleQueue();
        GameLogger.logDebug(TAG, "getBubbleMsg:before", bubbleQueue);
        for (int i = 0, length = bubbleQueue.size(); i < length; i++) {
            setCurrentBubbleType(bubbleQueue.pollFirst());
            int currentBubbleType = getCurrentBubbleType();
            BubbleMessageEnum reddot = BubbleMessageEnum.match(currentBubbleType);
            HashMap<Integer, Integer> typeCountMap = getTypeCountMap();
            if (typeCountMap.get(currentBubbleType) != null) {
                size = typeCountMap.get(currentBubbleType);
            } else {
                size = 0;
            }
            boolean hasRedDot = hasRedDot(currentBubbleType);
            GameLogger.logDebug(TAG, "reddot = {}, hasRedDot = {},count = {}", reddot, hasRedDot,
                    size);
            if (hasRedDot && (reddot == BubbleMessageEnum.TYPE_RED_DOT_TRADE_UNUSUAL
                    || reddot == BubbleMessageEnum.TYPE_RED_DOT_TREASURE_BOX_NEW
                    || size < BUBBLE_SHOW_COUNT)) {
                reportBubbleExposed(true);
                typeCountMap.put(reddot.getType(), ++size);
                GameLogger.logDebug(TAG, "mTypeToCountArray = {}、", typeCountMap);
                bubbleQueue.addLast(reddot.getType());
                saveTypeToCount();
                GameLogger.logDebug(TAG, "getBubbleMsg:after", bubbleQueue);
                return reddot;
            }
        }
        // When nothing qualifies, the exposure event records the last polled type, or the earlier
        // current type if the queue was empty, with page id "0".
        reportBubbleExposed(false);
        return null;
    }

    /**
     * Sends the exposure statistic with the current bubble type as card id and "1" or "0" for
     * whether a bubble was returned.
     */
    private void reportBubbleExposed(boolean exposed) {
        StatisticsEnum.statistics(StatisticsEnum.RED_DOT_BUBBLE_EXPOSED,
                new BuilderMap().put_("module_id", "63").put_("page_id", exposed ? "1" : "0")
                        .put_("card_id", String.valueOf(getCurrentBubbleType())));
    }

    /**
     * Waiting-gift and operation-entrance dots count whatever the login state; every other type
     * counts only while LoginChecker.needLogin() returns true. Evaluation stops at the first
     * match.
     */
    public boolean hasAnyRedDot() {
        boolean b = hasRedDot(RED_DOT_TYPE_WAITING_GIFT)
                || (hasRedDot(RED_DOT_TYPE_TREASURE_BOX_NEW) && LoginChecker.needLogin())
                || hasRedDot(RED_DOT_TYPE_OPERATION_ENTRANCE)
                || (hasRedDot(RED_DOT_TYPE_EXPIRE_VOUCHER) && LoginChecker.needLogin())
                || (hasRedDot(RED_DOT_TYPE_NEW_VOUCHER) && LoginChecker.needLogin())
                || (hasRedDot(RED_DOT_TYPE_VIP_DAY) && LoginChecker.needLogin())
                || (hasRedDot(RED_DOT_TYPE_VOUCHER_SHOP) && LoginChecker.needLogin())
                || (hasRedDot(RED_DOT_TYPE_NEW_REBATE) && LoginChecker.needLogin())
                || (hasRedDot(RED_DOT_TYPE_NEW_RANK_ACTIVITY) && LoginChecker.needLogin())
                || (hasRedDot(RED_DOT_TYPE_WELFARE_CENTER) && LoginChecker.needLogin())
                || (hasRedDot(RED_DOT_TYPE_NEW_BANNER) && LoginChecker.needLogin())
                || (hasRedDot(RED_DOT_TRADE_STATUS) && LoginChecker.needLogin());
        GameLogger.logDebug(TAG, "any reddot exist ", b);
        return b;
    }

    /**
     * Looks only at the visible array: a type counts when its list exists and is non-empty, and
     * pending entries are ignored.
     */
    public boolean hasRedDot(int type) {
        List<ReddotInfo> redDotInfos = getRedDotList().get(type);
        return redDotInfos != null && redDotInfos.size() > 0;
    }

    public void clearMessageRedDots() {
        // If either voucher type is visible, both are removed from the visible array only, with
        // listeners notified on each removal. The dismissed DTO and preferences are untouched, so
        // the next reply can show them again.
        if (hasRedDot(RED_DOT_TYPE_NEW_VOUCHER) || hasRedDot(RED_DOT_TYPE_EXPIRE_VOUCHER)) {
            clearRedDotCache(RED_DOT_TYPE_NEW_VOUCHER, true);
            clearRedDotCache(RED_DOT_TYPE_EXPIRE_VOUCHER, true);
        }
    }

    /**
     * Visible dots per type, read by hasRedDot and handed to listeners.
     */
    public SparseArray<List<ReddotInfo>> getRedDotList() {
        return GameConfigUtils.INSTANCE.getCurrentRedDotBean().getMNeedShowArray();
    }

    /**
     * Dots from the last successful reply that the removal methods have not yet moved into the
     * dismissed DTO.
     */
    public SparseArray<List<ReddotInfo>> getPendingRedDotCache() {
        return GameConfigUtils.INSTANCE.getCurrentRedDotBean().getMOriginalShowArray();
    }

    public List<RedPointListener> getListeners() {
        return GameConfigUtils.INSTANCE.getCurrentRedDotBean().getMListenerList();
    }

    public List<RedPointListener> getGlobalListeners() {
        return GameConfigUtils.INSTANCE.getCurrentRedDotBean().getMBoxListenerList();
    }

    /**
     * Sets only the in-memory dismissed DTO; preferences are written by the removal methods.
     */
    public void saveRedDotDto(SDKReddotDTO redDotDto) {
        GameConfigUtils.INSTANCE.getCurrentRedDotBean().setClickRedDotDTO(redDotDto);
    }

    /**
     * Whole DTO from the last reply with code "200", or whatever the bean held before such a reply
     * arrived.
     */
    public SDKReddotDTO getCachedDto() {
        return GameConfigUtils.INSTANCE.getCurrentRedDotBean().getMNetRedDotDTO();
    }

    /**
     * Stores the given DTO as the one returned by {@link #getCachedDto()}.
     */
    public void clearCachedDto(SDKReddotDTO cachedDto) {
        GameConfigUtils.INSTANCE.getCurrentRedDotBean().setMNetRedDotDTO(cachedDto);
    }

    public static boolean isRedDotFlagSet() {
        return GameConfigUtils.INSTANCE.getCurrentRedDotBean().getSHasShowRedDot();
    }

    public static void setRedDotFlag(boolean redDotFlag) {
        GameConfigUtils.INSTANCE.getCurrentRedDotBean().setSHasShowRedDot(redDotFlag);
    }

    public int getNewPointCount() {
        return GameConfigUtils.INSTANCE.getCurrentRedDotBean().getMWelfareCenterCount();
    }

    public void setNewPointCount(int newPointCount) {
        GameConfigUtils.INSTANCE.getCurrentRedDotBean().setMWelfareCenterCount(newPointCount);
    }

    /**
     * Type of the bubble last polled by nextBubbleMessage, read by increaseBubbleCount and
     * reportBubbleExposed.
     */
    public int getCurrentBubbleType() {
        return GameConfigUtils.INSTANCE.getCurrentRedDotBean().getMType();
    }

    public void setCurrentBubbleType(int currentBubbleType) {
        GameConfigUtils.INSTANCE.getCurrentRedDotBean().setMType(currentBubbleType);
    }

    public List<ReddotInfo> getTreasureBoxList() {
        return GameConfigUtils.INSTANCE.getCurrentRedDotBean().getMTreasureBoxReddot();
    }

    public void setTreasureBoxList(List<ReddotInfo> treasureBoxList) {
        GameConfigUtils.INSTANCE.getCurrentRedDotBean().setMTreasureBoxReddot(treasureBoxList);
    }

    public Deque<Integer> getBubbleQueue() {
        return GameConfigUtils.INSTANCE.getCurrentRedDotBean().getMReddotInfoDeque();
    }

    public HashMap<Integer, Integer> getTypeCountMap() {
        return GameConfigUtils.INSTANCE.getCurrentRedDotBean().getMTypeToCountArray();
    }

    public void setTypeCountMap(HashMap<Integer, Integer> typeCountMap) {
        GameConfigUtils.INSTANCE.getCurrentRedDotBean().setMTypeToCountArray(typeCountMap);
    }

    /**
     * Pending query task, kept in the bean so startQueryTask can cancel it before posting another.
     */
    public QueryServerTask getQueryTask() {
        return (QueryServerTask) GameConfigUtils.INSTANCE.getCurrentRedDotBean().getQueryServerRedDotCbk();
    }

    public void setQueryTask(QueryServerTask queryTask) {
        GameConfigUtils.INSTANCE.getCurrentRedDotBean().setQueryServerRedDotCbk(queryTask);
    }

    /**
     * Pending bubble-read task, kept in the bean so startReadBubbleTask can cancel it before
     * posting another.
     */
    public ReadBubbleTask getReadBubbleTask() {
        return (ReadBubbleTask) GameConfigUtils.INSTANCE.getCurrentRedDotBean().getReadTradeUnusual();
    }

    public void setReadBubbleTask(ReadBubbleTask readBubbleTask) {
        GameConfigUtils.INSTANCE.getCurrentRedDotBean().setReadTradeUnusual(readBubbleTask);
    }

}
