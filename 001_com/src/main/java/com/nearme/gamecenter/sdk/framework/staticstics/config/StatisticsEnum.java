/*
 * Defines the SDK's catalogue of statistics events as enum constants. Each constant carries a
 * readable label, a page path, a category code, an event code and a map of default fields. Callers
 * report an event either by passing a constant to statistics, or by passing a string that match
 * resolves to the first constant whose path or event code equals it. statistics copies the
 * constant's field map, merges the caller's fields over it, logs the result and hands category,
 * event, an id and the merged map to StatHelper.reportMap. addMapField writes fields into the
 * constants' own maps, so those fields persist in every later report of the chosen constants.
 */
package com.nearme.gamecenter.sdk.framework.staticstics.config;

import android.text.TextUtils;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.syterex.network.core.AppInfo;

import java.util.Map;

/**
 * The constants are process-wide singletons, so their field maps are shared by all callers. Many
 * constants share a category and event pair, such as 10_1001 with 10_1001_001, and differ only in
 * their path or their default fields.
 */
public enum StatisticsEnum {
    /**
     * Fallback constant. match returns it for a null, empty or unknown string, and the string
     * overloads of statistics then drop the report. statistics given a null constant instead
     * reports under this one's category 10007 and event 0701.
     */
    EMPTY("默认实现","","10007", "0701"),

    REBATE_EXPOSED("消费返利曝光","/home/selected/welfare/rebate","100164", "7018"),
    REBATE_CLICKED("消费返利点击查看","/home/selected/welfare/rebate","100164", "7007"),
    LIMITED_EXPOSED("限时福利曝光","/home/selected/welfare/limited", "100164", "7015"),
    LIMITED_CLICKED("限时福利点击领取","/home/selected/welfare/limited", "100164", "7001"),
    SIGN_EXPOSED("签到送曝光","/home/selected/welfare/sign", "100164", "7016"),
    SIGN_CLICKED("签到送点击领取","/home/selected/welfare/sign", "100164", "7017"),
    VIP_DAILY_EXPOSED("大玩家福利曝光","/home/selected/welfare/daily", "100164", "7020"),
    VIP_DAILY_CLICKED("大玩家福利点击","/home/selected/welfare/daily", "100164", "2019"),
    PRIVILEGE_EXPOSED("登录特权曝光","/home/selected/welfare/privilege", "100164", "7014"),
    PRIVILEGE_CLICKED("登录特权点击","/home/selected/welfare/privilege", "100164", "7013"),
    POINT_EXPOSED("积分签到曝光","/home/selected/welfare/point", "100157", "5720"),
    BIG_CUSTOMERS_EXPOSED("大客户经理列表曝光","/home/selected/welfare/daily", "100164", "7028"),
    BIG_CUSTOMERS_LIST_CLICK("大客户经理列表点击","/home/selected/welfare/daily", "100164", "2020"),
    BIG_CUSTOMERS_BTN_CLICK("大客户经理按钮点击","/home/selected/welfare/daily", "100164", "2021"),

    POINT_CLICKED("积分签到点击领取","/home/selected/welfare/point", "100157", "5721"),

    /**
     * These field maps are built once, when the enum class initialises, by chaining put_ calls on
     * a new BuilderMap. The *_PAIR entries come from BuilderMap; the two-string calls give a
     * literal key and value.
     */
    MORE_BUTTON_EXPOSED("更多按钮曝光", "/home/selected/welfare_more", "10_1001", "10_1001_001",
            new BuilderMap().put_(BuilderMap.SELECTED_MODULE_ID_PAIR).put_(BuilderMap.MAIN_PAGE_ID_PAIR)),
    MORE_BUTTON_CLICKED("更多按钮点击", "/home/selected/welfare_more", "10_1002", "10_1002_001",
            new BuilderMap().put_(BuilderMap.SELECTED_MODULE_ID_PAIR).put_(BuilderMap.MAIN_PAGE_ID_PAIR).put_(
                    BuilderMap.VIP_LV_PAIR)),

    RECEIVE_DIALOG_EXPOSED("福利中心领取弹窗曝光", "/home/selected/welfare/award", "10_1001", "10_1001_002",
            new BuilderMap().put_(BuilderMap.SELECTED_MODULE_ID_PAIR).put_(
                    BuilderMap.WEL_CENTER_PRE_CARD_ID_PAIR).put_(BuilderMap.VIP_LV_PAIR)),
    RECEIVE_DIALOG_CLICKED("福利中心领取弹窗按钮点击", "/home/selected/welfare/award", "10_1002", "10_1002_002",
            new BuilderMap().put_(BuilderMap.SELECTED_MODULE_ID_PAIR).put_(
                    BuilderMap.WEL_CENTER_PRE_CARD_ID_PAIR).put_(BuilderMap.VIP_LV_PAIR)),

    /**
     * match("/home/selected/welfare/detail") resolves to this constant, since no earlier constant
     * has that path or an event code equal to it.
     */
    WELFARE_CENTER_DETAIL_EXPOSED("福利中心二级页面曝光", "/home/selected/welfare/detail", "10_1023", "10_1023_001",
            new BuilderMap().put_(BuilderMap.SELECTED_MODULE_ID_PAIR).put_(BuilderMap.WEL_CENTER_PRE_CARD_ID_PAIR)
                    .put_(BuilderMap.SECOND_PAGE_DETAIL_ID_PAIR).put_(BuilderMap.VIP_LV_PAIR)),
    WELFARE_CENTER_DETAIL_CLICKED("福利中心二级页面领取点击", "/home/selected/welfare/detail", "10_1002", "10_1002_001",
            new BuilderMap().put_(BuilderMap.SELECTED_MODULE_ID_PAIR).put_(
                    BuilderMap.WEL_CENTER_PRE_CARD_ID_PAIR).put_(BuilderMap.VIP_LV_PAIR)),

    /**
     * A caller map that carries page_id, content_type or content_id replaces whatever put_ stored
     * for those keys here, because statistics merges the caller's map last with putAll.
     */
    TREASURE_BOX_DIALOG_CLICKED("宝箱领取弹窗点击", "/home/selected/chest/award", "10_1002",
            "10_1002_002", new BuilderMap().put_(BuilderMap.SELECTED_MODULE_ID_PAIR)
            .put_("page_id", null).put_("card_id", "4")
            .put_("content_type", null).put_("content_id", null)),

    VIP_WELFARE_POPUP_DIALOG_EXPOSED("升级弹窗、生日弹窗的曝光", "/home/selected/welfare/daily", "10_1001", "10_1001_002",
            new BuilderMap().put_(BuilderMap.SELECTED_MODULE_ID_PAIR).put_(BuilderMap.MAIN_PAGE_ID_PAIR)
                    .put_(BuilderMap.VIP_CARD_ID_PAIR).put_("content_type", null)
                    .put_(BuilderMap.VIP_LV_PAIR)),
    VIP_WELFARE_POPUP_DIALOG_CLICKED("升级弹窗、生日弹窗的点击", "/home/selected/welfare/daily", "10_1002", "10_1002_002",
            new BuilderMap().put_(BuilderMap.SELECTED_MODULE_ID_PAIR).put_(BuilderMap.MAIN_PAGE_ID_PAIR)
                    .put_(BuilderMap.VIP_CARD_ID_PAIR).put_("content_id", null)),

    OPERATIONAL_SINGLE_DIALOG_EXPOSED("游戏内运营弹窗单个弹窗曝光", "/home/selected/welfare/daily", "10_1001", "10_1001_001",
            new BuilderMap().put_(BuilderMap.POPUP_MODULE_ID_PAIR).put_(BuilderMap.SINGLE_DIALOG_PAGE_ID_PAIR)
                    .put_(BuilderMap.POPUP_CARD_ID_PAIR)),
    OPERATIONAL_SINGLE_DIALOG_CLICKED("游戏内运营弹窗单个弹窗点击", "/home/selected/welfare/daily", "10_1002", "10_1002_001",
            new BuilderMap().put_(BuilderMap.POPUP_MODULE_ID_PAIR).put_(BuilderMap.SINGLE_DIALOG_PAGE_ID_PAIR)
                    .put_(BuilderMap.POPUP_CARD_ID_PAIR)),
    OPERATIONAL_COMBINE_DIALOG_EXPOSED("游戏内运营弹窗整合弹窗曝光", "/home/selected/welfare/daily", "10_1001", "10_1001_001",
            new BuilderMap().put_(BuilderMap.POPUP_MODULE_ID_PAIR).put_(BuilderMap.COMBINE_DIALOG_PAGE_ID_PAIR)
                    .put_(BuilderMap.POPUP_CARD_ID_PAIR)),
    OPERATIONAL_COMBINE_DIALOG_CLICKED("游戏内运营弹窗整合弹窗点击", "/home/selected/welfare/daily", "10_1002", "10_1002_001",
            new BuilderMap().put_(BuilderMap.POPUP_MODULE_ID_PAIR).put_(BuilderMap.COMBINE_DIALOG_PAGE_ID_PAIR)
                    .put_(BuilderMap.POPUP_CARD_ID_PAIR)),


    /**
     * The literal page_id "0" is a default. A caller map with its own page_id overrides it for
     * that one report, and addMapField would change it for all later reports of this constant.
     */
    SECKILL_CARD_EXPOSED("秒杀外显卡片曝光","/home/selected/seckill", "10_1001", "10_1001_001",
            new BuilderMap().put_(BuilderMap.SELECTED_MODULE_ID_PAIR).put_(BuilderMap.SECKILL_CARD_ID_PAIR)
            .put_("page_id", "0")),
    SECKILL_DETAIL_EXPOSED("秒杀详情页曝光","/home/selected/seckill", "10_1023", "10_1023_001",
            new BuilderMap().put_(BuilderMap.SELECTED_MODULE_ID_PAIR).put_(BuilderMap.SECKILL_PRE_CARD_ID_PAIR)),
    SECKILL_GOODS_EXPOSED("秒杀商品曝光","/home/selected/seckill", "10_1001", "10_1001_001",
            new BuilderMap().put_(BuilderMap.SELECTED_MODULE_ID_PAIR)),
    SECKILL_MORE_CLICKED("秒杀外显卡片更多点击","/home/selected/seckill", "10_1002", "10_1002_001",
            new BuilderMap().put_(BuilderMap.SELECTED_MODULE_ID_PAIR).put_(BuilderMap.MAIN_PAGE_ID_PAIR)
            .put_(BuilderMap.SECKILL_CARD_ID_PAIR)),
    SECKILL_PAY_CLICKED("秒杀支付点击","/home/selected/seckill", "10_1013", "10_1013_001",
            new BuilderMap().put_(BuilderMap.SELECTED_MODULE_ID_PAIR)),
    SECKILL_PAY_RESULT("秒杀支付结果","/home/selected/seckill", "10_1006", "10_1006_001",
            new BuilderMap().put_(BuilderMap.SELECTED_MODULE_ID_PAIR).put_(BuilderMap.SECKILL_CARD_ID_PAIR)),

    ONE_GIFT_EXPOSED("单个礼包曝光","/home/selected/gift", "10_1001", "10_1001_001",
            new BuilderMap().put_(BuilderMap.SELECTED_MODULE_ID_PAIR).put_(BuilderMap.GIFT_CARD_ID_PAIR)
                    .put_("content_type", "gift")),

    /**
     * Built with the four-argument constructor, so it starts with an empty field map. Its reports
     * carry only the fields the caller passes and any set through addMapField.
     */
    GIFT_CARD_EXPOSED("礼包外显卡片曝光","/home/selected/gift", "100155", "5507"),
    GIFT_CARD_EXCHANGED("礼包外显卡片兑换","/home/selected/gift", "100155", "5501",
            new BuilderMap().put_(BuilderMap.SELECTED_MODULE_ID_PAIR).put_(BuilderMap.GIFT_CARD_ID_PAIR)
                    .put_(BuilderMap.GIFT_CONTENT_TYPE)),
    GIFT_CARD_EXCHANGED_RESULT("礼包外显卡片兑换结果","/home/selected/gift", "100155", "5502",
            new BuilderMap().put_(BuilderMap.SELECTED_MODULE_ID_PAIR).put_(BuilderMap.GIFT_CARD_ID_PAIR)
                    .put_(BuilderMap.GIFT_CONTENT_TYPE)),
    GIFT_MORE_EXPOSED("礼包外显卡片更多曝光","/home/selected/gift/gift_more", "100155", "5509"),
    GIFT_MORE_CLICKED("礼包外显卡片更多点击","/home/selected/gift/gift_more", "100164", "7003"),

    GIFT_DETAIL_EXPOSED("礼包详情页曝光","/home/selected/gift/detail", "10_1023", "10_1023_001"),
    GIFT_DETAIL_CLICKED("礼包详情页点击","/home/selected/gift/detail", "10_1002", "10_1002_001"),

    GIFT_EXCHANGE_DIALOG_EXPOSED("礼包兑换弹窗曝光","/dialog/inner_app/birthday", "10_1001", "10_1001_002",
            new BuilderMap().put_(BuilderMap.SELECTED_MODULE_ID_PAIR).put_(BuilderMap.GIFT_PRE_CARD_ID_PAIR)
                    .put_("content_type", "gift")),
    GIFT_EXCHANGE_DIALOG_CLICKED("礼包兑换弹窗点击","/dialog/inner_app/birthday", "10_1002", "10_1002_002",
            new BuilderMap().put_(BuilderMap.SELECTED_MODULE_ID_PAIR).put_(BuilderMap.GIFT_PRE_CARD_ID_PAIR)
                    .put_("content_type", "gift")),

    /**
     * The GIFT_PAGE constants share the module, pre-card and page entries and the event
     * 10_1001_001, and are told apart only by the content-type entry from BuilderMap: page, code
     * or more.
     */
    GIFT_PAGE_EXPOSED("礼包页面曝光", "/home/gift", "10_1001", "10_1001_001",
            new BuilderMap().put_(BuilderMap.PERSONAL_MODULE_ID_PAIR).put_(BuilderMap.GIFT_PRE_CARD_ID_PAIR)
                    .put_(BuilderMap.SECOND_PAGE_ID_PAIR).put_(BuilderMap.PAGE_CONTENT_TYPE)),
    GIFT_PAGE_CODE_EXPOSED("礼包码曝光", "/home/gift", "10_1001", "10_1001_001",
            new BuilderMap().put_(BuilderMap.PERSONAL_MODULE_ID_PAIR).put_(BuilderMap.GIFT_PRE_CARD_ID_PAIR)
                    .put_(BuilderMap.SECOND_PAGE_ID_PAIR).put_(BuilderMap.CODE_CONTENT_TYPE)),
    GIFT_PAGE_CODE_COPY("礼包码复制", "/home/gift", "100155", "5506",
            new BuilderMap().put_(BuilderMap.PERSONAL_MODULE_ID_PAIR).put_(BuilderMap.GIFT_PRE_CARD_ID_PAIR)
                    .put_(BuilderMap.SECOND_PAGE_ID_PAIR).put_(BuilderMap.CODE_CONTENT_TYPE)
                    .put_("act_id", "1")),
    GIFT_PAGE_MORE_EXPOSED("更多礼包入口曝光", "/home/gift", "10_1001", "10_1001_001",
            new BuilderMap().put_(BuilderMap.PERSONAL_MODULE_ID_PAIR).put_(BuilderMap.GIFT_PRE_CARD_ID_PAIR)
                    .put_(BuilderMap.SECOND_PAGE_ID_PAIR).put_(BuilderMap.MORE_CONTENT_TYPE)),
    GIFT_PAGE_MORE_CLICK("更多礼包入口点击", "/home/gift", "10_1002", "10_1002_001",
            new BuilderMap().put_(BuilderMap.PERSONAL_MODULE_ID_PAIR).put_(BuilderMap.GIFT_PRE_CARD_ID_PAIR)
                    .put_(BuilderMap.SECOND_PAGE_ID_PAIR).put_(BuilderMap.MORE_CONTENT_TYPE)),

    RESOURCE_EXPOSED("资源位(小喇叭通知和活动banner)曝光","/home/selected/resources", "10_1001", "10_1001_001",
            new BuilderMap().put_(BuilderMap.SELECTED_MODULE_ID_PAIR).put_("card_id",
                    "5").put_("page_id", null).put_("activity_id",
                    null).put_("location_id", null)),
    RESOURCE_CLICKED("资源位(小喇叭通知和活动banner)点击","/home/selected/resources", "10_1002", "10_1002_001",
            new BuilderMap().put_(BuilderMap.SELECTED_MODULE_ID_PAIR).put_("card_id",
                    "5").put_("page_id", null).put_("activity_id",
                    null).put_("location_id", null)),
    /**
     * With an empty path, constants like this one can be found by match only through their event
     * code, because an empty input returns EMPTY before the loop runs. For example, match("1001")
     * resolves here.
     */
    DEFAULT_NOTICE_EXPOSED("默认小喇叭曝光(跳转游戏中心/助手)","","100169", "1001"),
    DEFAULT_NOTICE_CLICKED("默认小喇叭点击(跳转游戏中心/助手)","","100169", "1002"),

    RED_DOT_BUBBLE_EXPOSED("红点气泡(浮标尾巴)曝光","/buoy", "10_1001", "10_1001_001", new BuilderMap().put_(
            BuilderMap.BUOY_MODULE_ID_PAIR).put_("page_id", "1")),
    ASSISTANT_RED_DOT_BUBBLE_EXPOSED("助手浮标红点/气泡曝光","/buoy", "10_1001", "10_1001_002", new BuilderMap().put_(
            BuilderMap.BUOY_MODULE_ID_PAIR).put_("page_id", "1")),
    ASSISTANT_FLOAT_BAR_EXPOSED("助手浮标曝光","/buoy", "100159", "5915"),
    ASSISTANT_FLOAT_BAR_CLICKED("助手浮标双击或滑动打开浮窗","/buoy", "100159", "5907"),
    BUOY_HEAD_CLICK("浮标点击","/buoy", "100159", "5906"),
    ASSISTANT_SAFEGUARD_GRADE_BUBBLE_EXPOSED("保级成功还需多少成长值小气泡曝光","/buoy", "2008", "2008_105"),
    ASSISTANT_SAFEGUARD_GRADE_BUBBLE_KNOW_CLICKED("保级成功还需多少成长值小气泡知道了点击","/buoy", "2008", "2008_106"),
    /**
     * match("/home/voucher") returns this constant, not MY_VOUCHER_EXPOSED, because it is declared
     * earlier with the same path. The voucher-page constants further down must be passed as
     * constants to be reported.
     */
    MY_ASSET_CLICKED("头像或昵称/可币券/礼包/客服/消息入口点击", "/home/voucher", "10_1002", "10_1002_001",
        new BuilderMap().put_(BuilderMap.PERSONAL_MODULE_ID_PAIR).put_(BuilderMap.VIP_LV_PAIR).put_("card_id", "0")
        .put_("page_id", null)),

    /**
     * Paths are compared with equals, not as prefixes. match("/home/selected") returns this
     * constant even though many earlier paths start with "/home/selected/".
     */
    NAVIGATION_BAR_EXPOSED("导航栏曝光", "/home/selected", "10_1001", "10_1001_001",
            new BuilderMap().put_(BuilderMap.BUOY_MODULE_ID_PAIR).put_(BuilderMap.SECKILL_CARD_ID_PAIR).put_(BuilderMap.VIP_LV_PAIR)),
    NAVIGATION_BAR_CLICKED("导航栏点击", "/home/selected", "10_1002", "10_1002_001",
            new BuilderMap().put_(BuilderMap.BUOY_MODULE_ID_PAIR).put_(BuilderMap.SECKILL_CARD_ID_PAIR).put_(BuilderMap.VIP_LV_PAIR)),

    TREASURE_BOX_EXPOSED("宝箱曝光", "/home/selected/chest", "10_1001", "10_1001_001",
            new BuilderMap().put_(BuilderMap.SELECTED_MODULE_ID_PAIR).put_("page_id", "2")
                    .put_("card_id", "4")),
    TREASURE_BOX_CLICKED("宝箱点击", "/home/selected/chest", "10_1002", "10_1002_001",
            new BuilderMap().put_(BuilderMap.SELECTED_MODULE_ID_PAIR).put_("page_id", "2")
                    .put_("card_id", "4")),
    LOGIN_EXPOSED("登录切换曝光", "/login/frame/switch", "10_1001", "10_1001_001",
            new BuilderMap().put_(BuilderMap.LOGIN_MODULE_ID_PAIR).put_("card_id", "1")),
    LOGIN_CLICKED("登录切换点击", "/login/frame/switch", "10_1002", "10_1002_001",
            new BuilderMap().put_(BuilderMap.LOGIN_MODULE_ID_PAIR).put_("card_id", "1")),

    SERVICE_NULL("服务为空","","10007", "1000600"),

    PROCESS_RESTART("子进程死亡重启","","10007", "1000700"),
    RESUME_LOGIN("恢复登录信息","","10007", "1000800"),
    DATA_MAJOR("儿童误充值压感数据上报","","10007", "1000900"),
    DATA_ACC("儿童误充值加速度数据上报","","10007", "1001000"),
    DATA_GYRO("儿童误充值陀螺仪数据上报","","10007", "1001100"),
    LOGIN_BLOCK_MINOR_REFUND("未成年误充值退款限制登录","","100152", "5300"),

    /** 活动详情页事件，分类 9005，事件 411 和 412 */
    ACTIVITY_DETAILS_EXPOSED("活动详情页面曝光","","9005", "411"),
    /**
     * Event code 412 appears only here, so match("412") returns this constant.
     */
    ACTIVITY_DETAILS_CLICK("活动详情页面点击","","9005", "412"),

    GAME_UPGRADE_GET_DOWNLOAD_TOKEN_FAILED("获取新版本下载更新token失败","","10007", "1001200"),
    GAME_UPGRADE_START_MARKET_FAILED("拉起软件商店时报","","10007", "1001201"),

    COMMUNITY_DETAIL_POST_EXPOSED("单条帖子曝光","/home/community/post/detail", "100157", "5729"),
    COMMUNITY_DETAIL_POST_COMMENT_CLICK("单条帖子底部跳转按钮点击","/home/community/post/detail", "100157", "5742"),
    COMMUNITY_PAGE_EXPOSED("社区页面曝光", "/home/community", "100157", "5800"),
    COMMUNITY_PAGE_ENTER_EXPOSED("进入社区按钮曝光", "/home/community", "100157", "5801"),
    COMMUNITY_PAGE_ENTER_CLICK("进入社区按钮点击", "/home/community", "100157", "5802"),
    COMMUNITY_PAGE_LOAD_MORE_EXPOSED("查看更多帖子曝光", "/home/community", "100157", "5803"),
    COMMUNITY_PAGE_LOAD_MORE_CLICK("查看更多帖子点击", "/home/community", "100157", "5804"),

    EVENT_POST_DETAIL_EXPOSED("帖子详情页曝光", "/home/community/post/detail", "100157", "5805"),
    EVENT_POST_DETAIL_FAV_CLICK("帖子详情页点击关注", "/home/community/post/detail", "100157", "5806"),
    EVENT_POST_DETAIL_AUTH_ICON("帖子详情页点击发帖头像", "/home/community/post/detail", "100157", "5807"),
    EVENT_POST_DETAIL_READ_COMMENTS_EXPOSED("帖子详情页查看帖子评论曝光", "/home/community/post/detail", "100157", "5808"),
    EVENT_POST_DETAIL_READ_COMMENTS_CLICK("帖子详情页查看帖子评论点击", "/home/community/post/detail", "100157", "5809"),
    /**
     * 可币劵相关数据 处于【我的可币券】内部页面
     */
    MY_VOUCHER_EXPOSED("用户进入到我的可币券页面内", "/home/voucher","10_1001", "10_1001_001", new BuilderMap()
            .put_(BuilderMap.PERSONAL_MODULE_ID_PAIR)
            .put_("card_id", "2")
            .put_("page_id", "1")
            .put_(BuilderMap.PAGE_CONTENT_TYPE)),
    MY_VOUCHER_TRUMPET_EXPOSED("用户进入到我的可币券页面内，小喇叭的曝光", "/home/voucher", "10_1001", "10_1001_001", new BuilderMap()
            .put_(BuilderMap.PERSONAL_MODULE_ID_PAIR)
            .put_("card_id", "2")
            .put_("page_id", "1")
            .put_("content_type", "trumpet")),
    MY_VOUCHER_TRUMPET_CLICK("用户进入到我的可币券页面内，小喇叭的点击", "/home/voucher", "10_1002", "10_1002_001", new BuilderMap()
            .put_(BuilderMap.PERSONAL_MODULE_ID_PAIR)
            .put_("card_id", "2")
            .put_("page_id", "1")),
    MY_VOUCHER_ITEM_EXPOSED("用户进入到我的可币券页面内，可币券的曝光", "/home/voucher", "10_1001", "10_1001_001", new BuilderMap()
            .put_(BuilderMap.PERSONAL_MODULE_ID_PAIR)
            .put_("card_id", "2")
            .put_("page_id", "1")
            .put_(BuilderMap.KB_CONTENT_TYPE)),
    MY_VOUCHER_ITEM_CLICK("用户进入到我的可币券页面内，可币券的点击", "/home/voucher", "10_1002", "10_1002_001", new BuilderMap()
            .put_(BuilderMap.PERSONAL_MODULE_ID_PAIR)
            .put_("card_id", "2")
            .put_("page_id", "1")
            .put_(BuilderMap.KB_CONTENT_TYPE)),
    MY_VOUCHER_MORE_EXPOSED("用户进入到我的可币券页面内，更多可币券入口曝光", "/home/voucher", "10_1001", "10_1001_001", new BuilderMap()
            .put_(BuilderMap.PERSONAL_MODULE_ID_PAIR)
            .put_("card_id", "2")
            .put_("page_id", "1")
            .put_(BuilderMap.MORE_CONTENT_TYPE)),
    MY_VOUCHER_MORE_CLICK("用户进入到我的可币券页面内，更多可币券入口点击", "/home/voucher", "10_1002", "10_1002_001", new BuilderMap()
            .put_(BuilderMap.PERSONAL_MODULE_ID_PAIR)
            .put_("card_id", "2")
            .put_("page_id", "1")
            .put_(BuilderMap.MORE_CONTENT_TYPE)),

    MY_VOUCHER_DETAILS_EXPOSED("用户进入到我的可币券页面内，点击进入可币券详情页面", "/home/voucher", "10_1001", "10_1001_001", new BuilderMap()
            .put_(BuilderMap.PERSONAL_MODULE_ID_PAIR)
            .put_("card_id", "2")
            .put_("page_id", "2")),
    MY_VOUCHER_DETAIL_CLICK("用户进入到可币券详情页内，更多入口点击", "/home/voucher/detail/more", "10_1002", "10_1002_001", new BuilderMap()
            .put_(BuilderMap.PERSONAL_MODULE_ID_PAIR)
            .put_("card_id", "2")
            .put_("page_id", "2")),
    MY_VOUCHER_GAME_SCOPE_EXPOSED("用户进入到可币券详情页内，点击更多进入使用游戏查看页", "/home/voucher/detail/more", "10_1001", "10_1001_001", new BuilderMap()
            .put_(BuilderMap.PERSONAL_MODULE_ID_PAIR)
            .put_("card_id", "2")
            .put_("page_id", "3")),

    /**
     * 可币劵统计，分类 9003
     */
    MY_VOUCHER_LIST_EXPOSED("可币券列表页曝光", "/home/voucher","9003", "220"),
    MY_VOUCHER_LIST_DATA_UPLOAD("可币券网络数据上报", "/home/voucher","9003", "246"),
    MY_VOUCHER_DESCRIPTION_CLICK("可币券说明的点击", "/home/voucher/description","9003", "221"),
    MY_VOUCHER_WATCH_CLICK("可币券详情查看的点击", "/home/voucher/detail","9003", "222"),
    /**
     * Shares its path and event 222 with MY_VOUCHER_WATCH_CLICK, which is declared first. match
     * with "222" or "/home/voucher/detail" therefore returns MY_VOUCHER_WATCH_CLICK, and this
     * constant is reached only by passing it directly.
     */
    MY_VOUCHER_LIST_ITEM_CLICK("可币券券面点击", "/home/voucher/detail","9003", "222"),
    MY_VOUCHER_DETAIL_EXPOSED("可币券3级详情页曝光", "/home/voucher/detail","9003", "223"),
    MY_VOUCHER_DETAIL_MORE_CLICK("可币券3级详情页内【更多】点击", "/home/voucher/detail/more","9003", "224"),
    MY_VOUCHER_SCOPE_EXPOSED("可币券4级适用游戏范围页曝光", "/home/voucher/detail/more","9003", "225"),

    /**
     * 红包相关统计
     */
    RED_ENVELOPE_DETAIL_EXPOSED("用户进入到红包详情页内", "/home/my_zone/red_envelope","9001", "205"),
    RED_ENVELOPE_DETAIL_CLICK("用户进入到红包详情页内的点击事件", "/home/my_zone/red_envelope","9002", "206"),
    RED_ENVELOPE_RULES_EXPOSED("用户进入到红包规则页内", "/home/my_zone/red_envelope/rules","9001", "207"),
    RED_ENVELOPE_FLOW_DETAIL_EXPOSED("用户进入到红包明细页内", "/home/my_zone/red_envelope/flow_detail","9001", "208"),

    RED_ENVELOPE_BIND_DIALOG_EXPOSED("用户进入到红包绑定弹窗内", "/red_envelope_bind_alipay_account","9001", "2007_101"),
    /**
     * The one default field sent with this click. A caller map with the key bind_button replaces
     * its value for that report only.
     */
    RED_ENVELOPE_BIND_DIALOG_CLICK("用户进入到红包绑定弹窗内的点击事件", "/red_envelope_bind_alipay_account","9002", "2007_102", new BuilderMap().put_("bind_button", "绑定按钮")),
    RED_ENVELOPE_UNBIND_DIALOG_EXPOSED("用户进入到红包解绑弹窗内", "/red_envelope_unbind_alipay_account","9001", "2007_103"),
    RED_ENVELOPE_UNBIND_DIALOG_CLICK("用户进入到红包解绑弹窗内的点击事件", "/red_envelope_unbind_alipay_account","9002", "2007_104", new BuilderMap().put_("unbind_button", "解绑按钮")),
    RED_ENVELOPE_WITHDRAWAL_DIALOG_EXPOSED("用户进入到红包提现弹窗内", "/red_envelope_withdrawal","9001", "2007_105"),
    RED_ENVELOPE_WITHDRAWAL_DIALOG_CLICK("用户进入到红包提现弹窗内的点击事件", "/red_envelope_withdrawal","9002", "2007_106", new BuilderMap().put_("out_button", "提现")),

    /**
     * 人脸识别统计
     */
    FACE_RECOGNITION_GUIDE_PAGE_EXPOSED("人脸识别引导页曝光", "/face_recognition","2007", "2007_113"),
    FACE_RECOGNITION_GUIDE_PAGE_CLICK("人脸识别引导页点击", "/face_recognition","2007", "2007_114"),
    FACE_RECOGNITION_VERIFY_FAILED_DIALOG_EXPOSED("人脸识别验证失败弹窗曝光", "/face_recognition","2007", "2007_115"),
    FACE_RECOGNITION_VERIFY_FAILED_DIALOG_CLICK("人脸识别验证失败弹窗点击", "/face_recognition","2007", "2007_116"),

    /**
     * 消费记录统计
     */
    MY_TRANSACTION_EXPOSED("消费记录页面曝光", "/home/transaction", "10_1001", "10_1001_001", new BuilderMap()
            .put_(BuilderMap.PERSONAL_MODULE_ID_PAIR)
            .put_("card_id", "7")
            .put_("page_id", "0")),
    MY_TRANSACTION_DETAIL_EXPOSED("消费记录详情页曝光", "/home/transaction", "10_1001", "10_1001_001", new BuilderMap()
            .put_(BuilderMap.PERSONAL_MODULE_ID_PAIR)
            .put_("card_id", "7")
            .put_("page_id", "1")),
    MY_TRANSACTION_CLICK("消费记录详情页点击", "/home/transaction", "10_1002", "10_1002_001", new BuilderMap()
            .put_(BuilderMap.PERSONAL_MODULE_ID_PAIR)
            .put_("card_id", "7")
            .put_("page_id", "1")),

    /**
     * The VIP_AMBER constants share one path. Their page_id values, 1 to 5, and their content_type
     * entries separate the sections of that page in reports that otherwise use the same events.
     */
    VIP_AMBER_EXPOSED("琥珀专区曝光","/home/vip_privilege", "10_1023", "10_1023_001",
            new BuilderMap().put_(BuilderMap.PERSONAL_MODULE_ID_PAIR).put_("page_id", "1")
                    .put_("card_id", "6")),
    VIP_AMBER_LEVEL_EXPOSED("等级卡片曝光","/home/vip_privilege", "10_1001", "10_1001_001",
            new BuilderMap().put_(BuilderMap.PERSONAL_MODULE_ID_PAIR).put_("page_id", "2")
                    .put_("card_id", "6").put_(BuilderMap.VIP_LV_PAIR)
                    .put_("rel_content_type", "show_vip_lv").put_("content_type", "controls")
                    .put_("content_id", "privilege")),
    VIP_AMBER_PRIVILEGE_EXPOSED("等级权益icon曝光","/home/vip_privilege", "10_1001", "10_1001_001",
            new BuilderMap().put_(BuilderMap.PERSONAL_MODULE_ID_PAIR).put_("page_id", "2")
                    .put_("card_id", "6").put_(BuilderMap.VIP_LV_PAIR)
                    .put_("rel_content_type", "show_vip_lv").put_("content_type", "icon")),
    VIP_AMBER_PRIVILEGE_CLICK("等级权益icon点击","/home/vip_privilege", "10_1002", "10_1002_001",
            new BuilderMap().put_(BuilderMap.PERSONAL_MODULE_ID_PAIR).put_("page_id", "2")
                    .put_("card_id", "6").put_(BuilderMap.VIP_LV_PAIR)
                    .put_("rel_content_type", "show_vip_lv").put_("content_type", "icon")),
    VIP_AMBER_RULE_CLICK("琥珀专区等级规则点击","/home/vip_privilege", "10_1002", "10_1002_001",
            new BuilderMap().put_(BuilderMap.PERSONAL_MODULE_ID_PAIR).put_("page_id", "5")
                    .put_("card_id", "6").put_(BuilderMap.VIP_LV_PAIR)
                    .put_("rel_content_type", "show_vip_lv").put_("content_type", "button")),
    VIP_AMBER_PRIVILEGE_DETAIL_EXPOSED("大玩家特权详情页的曝光","/home/vip_privilege", "10_1001", "10_1001_001",
            new BuilderMap().put_(BuilderMap.PERSONAL_MODULE_ID_PAIR).put_("page_id", "2")
                    .put_("card_id", "6").put_(BuilderMap.VIP_LV_PAIR)
                    .put_("content_type", "txt")),
    VIP_AMBER_PRIVILEGE_DETAIL_LINK_CLICK("大玩家特权详情页的点击","/home/vip_privilege", "10_1002", "10_1002_001",
            new BuilderMap().put_(BuilderMap.PERSONAL_MODULE_ID_PAIR).put_("page_id", "2")
                    .put_("card_id", "6").put_(BuilderMap.VIP_LV_PAIR)
                    .put_("content_type", "txt").put_("rel_content_type", "link")),
    VIP_AMBER_MORE_WELFARE_CLICK("大玩家福利点击更多","/home/vip_privilege", "10_1002", "10_1002_001",
            new BuilderMap().put_(BuilderMap.PERSONAL_MODULE_ID_PAIR).put_("page_id", "3")
                    .put_("card_id", "6").put_(BuilderMap.VIP_LV_PAIR)
                    .put_("content_type", "button").put_("content_id", "more")),
    VIP_AMBER_WELFARE_CARD_EXPOSED("大玩家福利曝光","/home/vip_privilege", "10_1001", "10_1001_001",
            new BuilderMap().put_(BuilderMap.PERSONAL_MODULE_ID_PAIR).put_("page_id", "3")
                    .put_("card_id", "6").put_(BuilderMap.VIP_LV_PAIR)
                    .put_("rel_content_type", "welfare_status")),
    VIP_AMBER_WELFARE_CARD_GET_CLICK("专区页福利领取点击","/home/vip_privilege", "10_1002", "10_1002_001",
            new BuilderMap().put_(BuilderMap.PERSONAL_MODULE_ID_PAIR).put_("page_id", "3")
                    .put_("card_id", "6").put_(BuilderMap.VIP_LV_PAIR)
                    .put_("rel_content_type", "welfare_status")),
    VIP_AMBER_ACTIVITY_BANNER_EXPOSED("活动banner曝光","/home/vip_privilege", "10_1001", "10_1001_001",
            new BuilderMap().put_(BuilderMap.PERSONAL_MODULE_ID_PAIR).put_("page_id", "4")
                    .put_("card_id", "6").put_(BuilderMap.VIP_LV_PAIR)
                    .put_("content_type", "activity")),
    VIP_AMBER_ACTIVITY_BANNER_CLICK("活动banner点击","/home/vip_privilege", "10_1002", "10_1002_001",
            new BuilderMap().put_(BuilderMap.PERSONAL_MODULE_ID_PAIR).put_("page_id", "4")
                    .put_("card_id", "6").put_(BuilderMap.VIP_LV_PAIR)
                    .put_("content_type", "activity")),

    OVERLAY_PERMISSION_GUIDE_DIALOG_EXPOSED("悬浮窗权限引导弹窗曝光","/dialog/overlay_permission_guide", "2007", "2007_110",
            new BuilderMap().put_("exposure", "0")),
    OVERLAY_PERMISSION_GUIDE_DIALOG_POSITIVE_BUTTON_CLICK("悬浮窗权限引导弹窗点击立即前往按钮","/dialog/overlay_permission_guide", "2007", "2007_111",
            new BuilderMap().put_("button_id", "0")),
    /**
     * Shares its category and event 2007_111 with the positive-button constant above. Only the
     * button_id field, 0 or 1, tells the two apart in a report, and match("2007_111") returns the
     * positive one.
     */
    OVERLAY_PERMISSION_GUIDE_DIALOG_NEGATIVE_BUTTON_CLICK("悬浮窗权限引导弹窗点击取消按钮","/dialog/overlay_permission_guide", "2007", "2007_111",
            new BuilderMap().put_("button_id", "1")),
    /**
     * Same pattern for the permission result. Both constants send event 2007_112 and differ only
     * in the result field: 0 here and 1 in the next constant.
     */
    OVERLAY_PERMISSION_GUIDE_DIALOG_NEGATIVE_RESULT("悬浮窗权限未开启","/dialog/overlay_permission_guide", "2007", "2007_112",
            new BuilderMap().put_("result", "0")),
    OVERLAY_PERMISSION_GUIDE_DIALOG_POSITIVE_RESULT("悬浮窗权限已开启","/dialog/overlay_permission_guide", "2007", "2007_112",
            new BuilderMap().put_("result", "1")),

    GAME_UPGRADE_FORCE_DIALOG_EXPOSED("强制更新弹窗曝光","/gcsdk_game_upgrade_activity", "2007", "2007_117"),
    GAME_UPGRADE_FORCE_DIALOG_CLICK("强制更新弹窗点击","/gcsdk_game_upgrade_activity", "2007", "2007_118"),
    GAME_UPGRADE_RETAIN_DIALOG_EXPOSED("挽留弹窗曝光","/gcsdk_game_upgrade_activity", "2007", "2007_119"),
    GAME_UPGRADE_RETAIN_DIALOG_CLICK("挽留弹窗点击","/gcsdk_game_upgrade_activity", "2007", "2007_120"),
    GAME_UPGRADE_WARN_DIALOG_EXPOSED("提示更新弹窗曝光","/gcsdk_game_upgrade_activity", "2007", "2007_121"),
    GAME_UPGRADE_WARN_DIALOG_CLICK("提示更新弹窗点击","/gcsdk_game_upgrade_activity", "2007", "2007_122"),
    GAME_UPGRADE_DOWNLOADING_DIALOG_EXPOSED("更新中弹窗曝光","/gcsdk_game_upgrade_activity", "2007", "2007_123"),
    GAME_UPGRADE_DOWNLOADING_DIALOG_CLICK("更新中弹窗点击","/gcsdk_game_upgrade_activity", "2007", "2007_124"),
    GAME_UPGRADE_FAILED("更新失败","/gcsdk_game_upgrade_activity", "2007", "2007_125"),

    WELFARE_GUIDE_DIALOG_SHOW("福利引导弹窗曝光", "/guide_welfare_detail","2007", "2007_126"),
    WELFARE_GUIDE_DIALOG_CLICK("福利引导弹窗点击", "/guide_welfare_detail","2007","2007_127"),

    WELFARE_UPGRADE_JUMP_GAME_CENTER_EXPOSE("升级福利-拍脸图-曝光","","2007","2007_150"),
    WELFARE_UPGRADE_JUMP_GAME_CENTER_CLICK("升级福利-拍脸图-点击","","2007","2007_151"),
    WELFARE_UPGRADE_DOWNLOAD_GAME_CENTER_EXPOSE("升级福利-去下载游戏中心下载弹窗-曝光","","2007","2007_152"),
    WELFARE_UPGRADE_DOWNLOAD_GAME_CENTER_CLICK("升级福利-去下载游戏中心下载弹窗-点击","","2007","2007_153"),

    WELFARE_UPGRADE_UPGRADE_GAME_CENTER_EXPOSE("升级福利-去更新游戏中心下载弹窗-曝光","","2007","2007_162"),
    WELFARE_UPGRADE_UPGRADE_GAME_CENTER_CLICK("升级福利-去更新游戏中心下载弹窗-点击","","2007","2007_163"),

    /**
     * With an empty path, match could reach this constant only through 10_1002_001, which resolves
     * first to MORE_BUTTON_CLICKED. It is therefore reported only by passing the constant itself.
     */
    PIC_POPUP_IMAGE_CLICKED("异形图片点击","", "10_1002", "10_1002_001", new BuilderMap().put_(
            BuilderMap.JUMP_IMAGE_TYPE)),
    PIC_POPUP_TODAY_NO_MORE_CLICKED("异形弹窗今日不再提醒勾选","", "10_1002", "10_1002_001", new BuilderMap().put_(
            BuilderMap.TODAY_NO_MORE_TYPE)),
    /**
     * The declaration order above is the search order of match. Adding a constant with an existing
     * path or event code ahead of the others changes which constant those strings resolve to.
     */
    ;


    /**
     * Log tag for the logInfo call in statistics.
     */
    private static final String TAG = "StatisticsEnum";
    public static final String STATISTICS_EXTRA_FIELD_MAP = "STATISTICS_EXTRA_FIELD_MAP";

    /**
     * Human-readable label, used only in the log line written by statistics.
     */
    private final String mDesc;
    /**
     * Page path. match compares it, and statistics sends it as the report id unless the caller's
     * map holds gc50.
     */
    private final String mTag;
    /**
     * Category code, passed to reportMap as is.
     */
    private final String mCategory;
    /**
     * Event code. It is passed to reportMap, compared by match and returned by getmEvent.
     */
    private final String mEvent;
    /**
     * Default fields. The reference is final, but addMapField changes the contents. statistics
     * sends a copy of it rather than the map itself.
     */
    private final Map<String,String> mMap;

    /**
     * Gives the constant a fresh empty map, so statistics can copy it and addMapField write into
     * it without a null check.
     */
    StatisticsEnum(String desc, String tag, String category, String event) {
        this.mDesc = desc;
        this.mTag = tag;
        this.mCategory = category;
        this.mEvent = event;
        this.mMap = new BuilderMap();
    }

    /**
     * The map is stored as given. addMapField calls write into this same instance; each report
     * sends a copy of it.
     */
    StatisticsEnum(String desc, String tag, String category, String event, Map<String,String> map) {
        this.mDesc = desc;
        this.mTag = tag;
        this.mCategory = category;
        this.mEvent = event;
        this.mMap = map;
    }

    /**
     * Resolves a path or event code to a constant by a linear scan over values() in declaration
     * order. It returns the first hit, and EMPTY for null, empty or unmatched input. For example,
     * match("10_1001_001") returns MORE_BUTTON_EXPOSED, the first declared constant with that
     * event code, although many later constants share it.
     */
    public static StatisticsEnum match(String tag) {
        if (tag == null || tag.isEmpty()) {
            return EMPTY;
        }

        // values() builds a new array on each call, so every match costs one array copy plus up to
        // two string comparisons per constant.
        for (StatisticsEnum item : StatisticsEnum.values()) {
            // Within one constant the path is checked before the event code, but order across
            // constants decides the result. An earlier constant matching by event wins over a
            // later one matching by path.
            if (item.mTag.equals(tag) || item.mEvent.equals(tag)) {
                return item;
            }
        }
        return EMPTY;
    }

    /**
     * Reports with no extra fields; same as the two-argument form with a null map.
     */
    public static void statistics(String tag) {
        statistics(tag, null);
    }

    /**
     * Unlike statistics(StatisticsEnum, Map), an unresolved string is dropped without any report
     * or log line, instead of being reported as EMPTY.
     */
    public static void statistics(String tag, Map<String,String> map) {
        StatisticsEnum value = StatisticsEnum.match(tag);
        // An identity comparison is enough because enum constants are singletons.
        if (value == EMPTY) {
            return;
        }
        statistics(value, map);
    }

    /**
     * Reports the constant with only its default fields and any fields set through addMapField.
     */
    public static void statistics(StatisticsEnum se) {
        statistics(se, null);
    }

    /**
     * Returns the event code, for example "7018" for REBATE_EXPOSED.
     */
    public String getmEvent() {
        return mEvent;
    }

    /**
     * Builds the field map for one report, logs it and sends it. Example:
     * OVERLAY_PERMISSION_GUIDE_DIALOG_NEGATIVE_RESULT with a caller map {result=1, gc50=abc} sends
     * category 2007 and event 2007_112 with result=1 and id abc, while the constant itself keeps
     * result=0 for the next report.
     */
    public static void statistics(StatisticsEnum se, Map<String,String> map) {

        // A null constant is reported, not skipped. It goes out under EMPTY's category 10007 and
        // event 0701, together with the caller's fields.
        if (se == null) {
            se = EMPTY;
        }

        // A copy of the constant's own map, so neither the caller's fields nor the common fields
        // the report adds stay on the constant.
        Map<String,String> newMap = se.mMap == null ? null : new BuilderMap().putAll_(se.mMap);

        // 额外字段合并进事件自带的字段表；两者都为空时使用空表
        if (newMap != null && map != null) {
            // Caller values win over the constant's on matching keys, for this report only.
            newMap.putAll(map);
        } else if (newMap == null && map != null) {
            // Reached only when a constant holds a null map. The caller's own map object is then
            // logged and sent, not a copy of it.
            newMap = map;
        } else if (newMap == null && map == null) {
            // When both maps are null this makes sure the log and reportMap get a non-null map.
            // When only the caller's map is null, none of these branches run and the copy is sent
            // unchanged.
            newMap = new BuilderMap();
        }

        // The {} placeholders take, in order, the label, category, event and then the merged map
        // on its own line.
        GameLogger.logInfo(TAG,"{}:Category={}, Event={}\n{}.", se.mDesc, se.mCategory, se.mEvent, newMap);
        // Uses the SDK's application context and falls back to AppInfo's context when that is
        // null. reportMap sends its id as gc50, so a gc50 of the caller goes as the id in place
        // of the tag.
        String id = map != null && map.containsKey("gc50") ? map.get("gc50") : se.mTag;
        // containsKey is used rather than a null check. A gc50 key mapped to null therefore yields
        // a null id instead of falling back to the path.
        StatHelper.reportMap(SdkUtil.getApplicationContext() == null ? AppInfo.getAppContext() : SdkUtil.getApplicationContext(), se.mCategory, se.mEvent, id, newMap, false);
    }

    /**
     * Adds or overwrites one field in the default maps of the given constants. The change lasts
     * for the life of the process, so every later report of those constants carries the field
     * until another call replaces its value. Example: an entry with first "page_id" and second
     * "2", applied to TREASURE_BOX_DIALOG_CLICKED, makes its later reports send page_id=2 unless
     * the caller's map overrides it.
     */
    public static void addMapField(BuilderMap.FieldEntry fieldEntry, StatisticsEnum... statisticsEnums) {
        // Returns without change for a null entry, an empty key or no constants. The value in
        // second is not checked and goes to put as it is.
        if (fieldEntry == null || TextUtils.isEmpty(fieldEntry.first) || statisticsEnums == null || statisticsEnums.length <= 0) {
            return;
        }

        // Each constant's map is a separate instance built when the enum class initialises. A
        // field set here therefore appears only in the constants listed in this call.
        for (StatisticsEnum enumValue:statisticsEnums) {
            // put overwrites an existing key, including a default given in the constant's
            // declaration, such as the card_id "4" of the treasure-box constants.
            enumValue.mMap.put(fieldEntry.first, fieldEntry.second);
        }
    }
}
