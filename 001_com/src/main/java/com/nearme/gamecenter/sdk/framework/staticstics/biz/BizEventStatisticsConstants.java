/*
 * Defines a fixed catalogue of business statistics events for the SDK's payment flow and its PC
 * login and payment reports. Each constant bundles a Chinese description, a category string and a
 * numeric event code, plus its own map for extra key/value data. The payment constants all use
 * category "100153". Their codes rise by stage: 53xxxx when the CP call is received, 54xxxx for
 * order launch and filtering, 55xxxx for order placement and the cashier, and 56xxxx/57xxxx for
 * results and callbacks. The three PC constants use category "120900" with codes 1004–1006.
 */
package com.nearme.gamecenter.sdk.framework.staticstics.biz;

import java.util.HashMap;
import java.util.Map;

/**
 * Declaration order does not follow event-code order: 560012 comes before 560011, 570001 sits
 * between 560010 and 560006, and 550703 sits among the 5502xx codes. Code that sorts or compares
 * by ordinal() therefore does not get code order. Every mEvent value here is distinct, but
 * descriptions repeat. "获取订单号成功" is used by both 550106 and 550201, and "支付结果回调" by both 560001
 * and 570002. So mDesc cannot identify a constant; look events up by mEvent or by the constant
 * itself.
 */
public enum BizEventStatisticsConstants {
	/**
	 * 收到CP调用SDK-获取计费点和支付信息
	 */
	PAY_CP_CALL_RECEIVE_EVENT_CODE("cp调用SDK开始下单", "100153", 530001, new HashMap<String,String>()),

	/**
	 * 无需弹框，直接走SDK支付
	 */
	PAY_CP_CALL_DIRECT_PAY_EVENT_CODE("无需弹框，直接走SDK支付", "100153", 530002, new HashMap<String,String>()),
	
	/**
	 * 登录优惠提示弹框
	 */
	PAY_CP_CALL_LOGIN_GUIDE_PAY_EVENT_CODE("支付前，登录优惠提示弹框", "100153", 530003, new HashMap<String,String>()),

	/**
	 * 支付优惠登录弹框类型
	 */
	PAY_CP_CALL_LOGIN_GUIDE_DIALOG_TYPE("支付优惠登录弹 b55dcc框类型", "100153", 530004, new HashMap<String,String>()),

	/**
	 * cp调用支付前登录
	 */
	PAY_CP_CALL_GAME_2_LOGIN_CODE("cp调用支付前登录", "100153", 530010, new HashMap<String,String>()),

	/**
	 * 联运应用游戏，CP支付前登录
	 */
	PAY_CP_CALL_APP_2_LOGIN_CODE("联运应用，CP支付前登录", "100153", 530011, new HashMap<String,String>()),

	/**
	 * 联运离线支付统计扩充，进入FreeOfflinePayActivity界面
	 */
	PAY_OFFLINE_ACTIVITY_CODE("进入FreeOfflinePayActivity离线支付界面", "100153", 530012, new HashMap<String,String>()),

	/**
	 * 收到CP拉起支付SDKUI界面
	 */
	PAY_REQUEST_ORDER_START_PAY("拉起SDK的UI支付界面", "100153", 540001, new HashMap<String,String>()),
	
	/**
	 * SDK开始调用支付
	 */
	PAY_REQUEST_ORDER_LAUNCH_ACTIVITY("SDK开始调用支付", "100153", 540002, new HashMap<String,String>()),
	/**
	 * 获取计费点和支付信息失败，支付异常过滤（不支持支付）
	 */
	PAY_REQUEST_ORDER_FILTER_EXCEPTION("支付异常过滤（不支持支付）", "100153", 540003, new HashMap<String,String>()),
	
	/**
	 * 实名与防沉迷校验成功
	 */
	PAY_REQUEST_ORDER_FILTER_RENAME_SUCCESS("支付实名与防沉迷校验成功", "100153", 540004, new HashMap<String,String>()),
	/**
	 * 实名与防沉迷校验失败
	 */
	PAY_REQUEST_ORDER_FILTER_RENAME_FAIL("支付实名与防沉迷校验失败", "100153", 540005, new HashMap<String,String>()),

	/**
	 * 准备处理支付
	 */
	PAY_ORDER_PAY_EVENT_CODE_START("准备开始下单", "100153", 550000, new HashMap<String,String>()),
	/**
	 * 人脸识别预检
	 */
	PAY_ORDER_BY_FACE_RECOGNITION_VERIFY("人脸识别预检", "100153", 550700, new HashMap<String,String>()),
	/**
	 * 人脸识别预检成功
	 */
	PAY_ORDER_BY_FACE_RECOGNITION_VERIFY_SUCCESS("人脸识别预检成功", "100153", 550701, new HashMap<String,String>()),
	/**
	 * 人脸识别预检失败
	 */
	PAY_ORDER_BY_FACE_RECOGNITION_VERIFY_FAIL("人脸识别预检失败", "100153", 550702, new HashMap<String,String>()),

	/**
	 * 普通支付
	 */
	PAY_ORDER_BY_NORMAL("普通支付", "100153", 550100, new HashMap<String,String>()),
	/**
	 * 获取收银台广告id
	 */
	PAY_ORDER_BY_NORMAL_LINK("获取收银台广告id", "100153", 550101, new HashMap<String,String>()),
	/**
	 * 获取游戏联运成分traceId
	 */
	PAY_ORDER_BY_NORMAL_MK_TRACK_ID("获取游戏联运成分traceId", "100153", 550102, new HashMap<String,String>()),
	/**
	 * 请求服务端下单获取订单号
	 */
	PAY_ORDER_BY_NORMAL_REQUEST_ORDERID("下单获取订单号", "100153", 550103, new HashMap<String,String>()),
	/**
	 * 请求服务端下单获取订单号 返回码Event中的ResultCode
	 */
	PAY_ORDER_BY_NORMAL_REQUEST_ORDERID_RESULT("获取订单号结果", "100153", 550104, new HashMap<String,String>()),
	/**
	 * 请求服务端下单获取订单号失败
	 */
	PAY_ORDER_BY_NORMAL_REQUEST_ORDERID_FAIL("获取订单号失败", "100153", 550105, new HashMap<String,String>()),
	/**
	 * 请求服务端下单获取订单号成功
	 */
	PAY_ORDER_BY_NORMAL_REQUEST_ORDERID_SUCCESS("获取订单号成功", "100153", 550106, new HashMap<String,String>()),
	/**
	 * 下单类型
	 */
	PAY_ORDER_BY_NORMAL_REQUEST_ORDERID_ORDER_TYPE("下单类型", "100153", 550107, new HashMap<String,String>()),

	/**
	 * 下单前，判断包名为空，处理异常
	 */
	PAY_ORDER_BY_NORMAL_REQUEST_PKGNAME_NULL_PATH("下单包名异常", "100153", 550108, new HashMap<String,String>()),
	
	/**
	 * 签约包月支付
	 */
	PAY_ORDER_BY_RENEW_REQUEST_ORDERID("签约包月支付,请求订单号id", "100153", 550200, new HashMap<String,String>()),
	/**
	 * 签约包月支付 获取订单号成功
	 */
	PAY_ORDER_BY_RENEW_REQUEST_ORDERID_SUCCESS("获取订单号成功", "100153", 550201, new HashMap<String,String>()),
	/**
	 * 签约包月支付 获取订单号失败
	 */
	PAY_ORDER_BY_RENEW_REQUEST_ORDERID_FAIL("获取订单号失败", "100153", 550202, new HashMap<String,String>()),

	/**
	 * 支付订单类型
	 */
	PAY_ORDER_TYPE("支付订单类型", "100153", 550703, new HashMap<String,String>()),
	/**
	 * 下单充值
	 */
	PAY_ORDER_BY_CHARGE("下单充值", "100153", 550300, new HashMap<String,String>()),
	/**
	 * 准备拉起收银台
	 */
	PAY_ORDER_BY_CHARGE_REQUEST_START("准备拉起收银台", "100153", 550301, new HashMap<String,String>()),
	/**
	 * 使用msp支付
	 */
	PAY_ORDER_BY_CHARGE_PAY_MSP("走msp支付", "100153", 550302, new HashMap<String,String>()),
	/**
	 * msp支付流程码
	 */
	PAY_ORDER_BY_CHARGE_PAY_MSP_CODE("走msp支付流程码", "100153", 550303, new HashMap<String,String>()),
	/**
	 * 使用本地SDK支付
	 */
	PAY_ORDER_BY_CHARGE_PAY_LOCAL("走本地SDK支付", "100153", 550304, new HashMap<String,String>()),
	/**
	 * 拉起收银台异常
	 */
	PAY_ORDER_BY_CHARGE_EXCEPTION("拉起收银台异常", "100153", 550305, new HashMap<String,String>()),
	/**
	 * 拉起收银台成功
	 */
	PAY_ORDER_BY_CHARGE_PAY_PLUGIN_SUCCESS("拉起收银台成功", "100153", 550400, new HashMap<String,String>()),
	/**
	 * 拉起收银台失败
	 */
	PAY_ORDER_BY_CHARGE_PAY_PLUGIN_FAIL("拉起收银台失败", "100153", 550500, new HashMap<String,String>()),
	/**
	 * 拉起收银台结果
	 */
	PAY_ORDER_BY_CHARGE_RESULT("拉起收银台结果", "100153", 550600, new HashMap<String,String>()),


	/**
	 * 收到支付广播事件
	 */
	PAY_RESULT_EVENT_CODE_START("收到支付广播事件", "100153", 560000, new HashMap<String,String>()),
	/**
	 * 收到支付结果回调
	 */
	PAY_RESULT_EVENT_RECEIVE("支付结果回调", "100153", 560001, new HashMap<String,String>()),
	
	/**
	 * 支付回调成功
	 */
	PAY_RESULT_EVENT_RECEIVE_PAY_SUCCESS("支付回调成功", "100153", 560002, new HashMap<String,String>()),
	/**
	 * 支付回调取消
	 */
	PAY_RESULT_EVENT_RECEIVE_PAY_CANCEL("支付回调取消", "100153", 560003, new HashMap<String,String>()),
	/**
	 * 支付回调取消：关闭联系客服弹窗
	 */
	PAY_RESULT_EVENT_RECEIVE_PAY_CANCEL_SHOW_CUSTOMER_SERVICE_POP("支付回调取消_关闭联系客服弹窗", "100153", 560012, new HashMap<String,String>()),
	/**
	 * 支付回调取消：关闭人脸识别引导页
	 */
	PAY_RESULT_EVENT_RECEIVE_PAY_CANCEL_CLOSE_ACTION("支付回调取消_关闭人脸识别引导页", "100153", 560011, new HashMap<String,String>()),

	/**
	 * 支付回调失败
	 */
	PAY_RESULT_EVENT_RECEIVE_PAY_FAIL("支付回调失败", "100153", 560004, new HashMap<String,String>()),
	/**
	 * 运营商支付回调
	 */
	PAY_RESULT_EVENT_RECEIVE_CP_SMS("cp_sms(运营商支付)", "100153", 560005, new HashMap<String,String>()),
	
	/**
	 * 上报支付结果
	 */
	PAY_RESULT_EVENT_CODE_DIRECT_DATA_REPORT("支付广播结果源数据上报", "100153", 560010, new HashMap<String,String>()),
		
	
	/**
	 * 联运SDK回调CP支付结果
	 */
	PAY_RESULT_SDK_PLUGIN_RECEIVE("联运SDK回调CP支付结果", "100153", 570001, new HashMap<String,String>()),
	

	/**
	 * 启动查询结果任务
	 */
	PAY_RESULT_EVENT_START_CHECK_RESULT_TASK("启动查询支付结果任务", "100153", 560006, new HashMap<String,String>()),
	
	/**
	 * 请求服务端 支付结果查询
	 */
	PAY_RESULT_EVENT_CHECK_PAY_RESULT("请求查询支付结果", "100153", 560007, new HashMap<String,String>()),
	/**
	 * 支付结果查询返回
	 */
	PAY_RESULT_EVENT_PAY_RESULT_RESPONSE("支付结果查询返回", "100153", 560008, new HashMap<String,String>()),
	/**
	 * 单机jar版本210+触发启动支付插件成功
	 */
	PAY_RESULT_EVENT_SINGLE_GAME_START_PLUGIN("单机jar版本210+触发启动支付插件成功", "100153", 560009, new HashMap<String,String>()),
	
	/**
	 * 支付结果回调
	 */
	PAY_RESULT_SEND_CALLBACK_EVENT("支付结果回调","100153",570002,new HashMap<String, String>()),

	/**
	 * pc端登录授权上报
	 */
	PC_GAME_LOGIN_EVENT("授权pc端登录","120900",1004,new HashMap<String, String>()),

	/**
	 * pc端支付情况上报
	 */
	PC_GAME_START_PAY_EVENT("pc端支付情况","120900",1005,new HashMap<String, String>()),

	/**
	 * 用户订单交易订单类型上报
	 */
	PC_GAME_FINISH_PAY_EVENT("用户订单交易订单类型","120900",1006,new HashMap<String, String>());

	/**
	 * Human-readable label for the event. It is not unique across constants, and being public and
	 * non-final it can be reassigned at runtime for every user of the constant.
	 */
	public String mDesc;
	/**
	 * Category string that groups events. Here it is "100153" for the payment events and "120900"
	 * for the PC_GAME_* events.
	 */
	public String mCategory;
	/**
	 * Numeric event code. Within a category the leading digits mark the stage. For example, 550105
	 * (order number request failed) and 550106 (succeeded) sit next to 550103 (order number
	 * requested).
	 */
	public int mEvent;
	/**
	 * Each constant is built with its own new HashMap, so constants never share a map. Because an
	 * enum constant exists once per class loader, though, anything put into this map stays visible
	 * to every later use of that constant until it is removed or replaced.
	 */
	public Map<String, String> mMap;

	/**
	 * Enum constructors are implicitly private. It runs once per constant when the enum class
	 * initialises, and stores its arguments unchanged, with no validation.
	 */
	private BizEventStatisticsConstants(String desc, String category, int event, Map<String,String> map) {
		this.mDesc = desc;
		this.mCategory = category;
		this.mEvent = event;
		// The map reference is stored as given, not copied, so the instance passed in above is the
		// one callers later read and modify through mMap.
		this.mMap = map;
	}

}
