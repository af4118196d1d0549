/*
 * Keeps a bitmask of enabled track types by merging per-type system settings from Settings.Global
 * or Settings.System with user choices stored in shared preferences. initTrackTypeParams must run
 * first, because it sets the default mask and the bit width that validity checks and padding rely
 * on. setTrackTypeEnable writes the user mask and marks the type as user-initialised.
 * isTrackTypeEnable recomputes the merged mask as user bits OR'd with the system bits of types the
 * user has not set, then tests the requested bits. The shared state sits in mutable companion
 * fields with no locking.
 */
package com.oplus.nearx.track.internal.utils

import android.provider.Settings
import android.text.TextUtils

import com.oplus.nearx.track.TrackTypeBean
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.storage.sp.SharePreferenceHelper

import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

class TrackTypeHelper {

    companion object {
        private const val TAG = "TrackTypeHelper"

        /**
         * OR of every predefined type; with types 1, 2 and 4 this is 7, and it is also the upper
         * bound checkTrackTypeValid accepts.
         */
        @JvmField
        var TRACK_TYPES_DECIMAL_DEFAULT = 0
        /**
         * Count of predefined types (3), used as the width that binary strings are left-padded to.
         */
        @JvmField
        var TRACK_TYPES_MAX_BINARY_FIGURES = 0
        /**
         * On OS versions before 11.3, checkTrackType reads system settings only on its first call,
         * and this flag records whether that call has happened.
         */
        private var isFirstCheck = AtomicBoolean(true)
        //track_type预定义,十进制
        private val trackTypesArray = arrayOf(
                TrackTypeBean(1),
                TrackTypeBean(
                        2,
                        "oplus_customize_cta_user_experience"
                ),
                TrackTypeBean(
                        4,
                        "oplus_customize_system_stable_plan_switch"
                )
        )

        // tracktypes的二进制格式
        @JvmField
        var trackTypeBinary = ""

        // 系统配置字
        @JvmField
        var systemSpTrackTypeDecimal = -1
        /**
         * Cache of the user mask, -1 until loaded; getUserSpTrackTypeDecimal overwrites it from
         * preferences on every call.
         */
        @JvmField
        var userSpTrackTypeDecimal = -1

        /**
         * Bits of types whose value comes from the user rather than the system; -1 means not yet
         * loaded from preferences.
         */
        @JvmField
        var userInitDecimal = -1
        /**
         * Evaluated once, on first access by checkTrackType.
         */
        private val isOsVersion11_3 by lazy { PhoneMsgUtil.isOsVersion11_3() }

        fun initTrackTypeParams() {
            initTrackTypeDefaultParams()
        }

        private fun initTrackTypeDefaultParams() {
            val stringBuffer = StringBuffer()
            var trackTypesDefault = 0
            // ORs each type into the default mask: 1 | 2 | 4 gives 7.
            for (bean in trackTypesArray) {
                stringBuffer.append("1")
                trackTypesDefault = trackTypesDefault or bean.trackType
            }
            TRACK_TYPES_DECIMAL_DEFAULT = trackTypesDefault
            TRACK_TYPES_MAX_BINARY_FIGURES = trackTypesArray.size
            logger.d(TAG, "initTrackTypeDefaultParams TRACK_TYPES_DECIMAL_DEFAULT[$TRACK_TYPES_DECIMAL_DEFAULT], TRACK_TYPES_MAX_BINARY_FIGURES[$TRACK_TYPES_MAX_BINARY_FIGURES]")
        }

        /**
         * 设置track_type开关
         * */
        @JvmStatic
        fun setTrackTypeEnable(trackType: Int, enable: Boolean) {
            logger.d(TAG, "setTrackTypeEnable trackType[$trackType], enable[$enable]")
            if (!checkTrackTypeValid(trackType)) {
                logger.d(TAG, "setTrackTypeEnable types[$trackType] is invalid")
                return
            }
            // Starts from the persisted user mask, which defaults to the bits of types with no
            // system property.
            var userSpTrackTypeDecimal = getUserSpTrackTypeDecimal()
            logger.d(
                TAG,
                "setTrackTypeEnable userSpTrackTypes[$userSpTrackTypeDecimal]"
            )
            // Sets or clears only the given bits; for example, a mask of 1 with 4 enabled becomes
            // 5, and disabling 1 then leaves 4.
            userSpTrackTypeDecimal = if (enable) {
                userSpTrackTypeDecimal or trackType
            } else {
                userSpTrackTypeDecimal and trackType.inv()
            }
            SharePreferenceHelper.getTrackSp().apply(
                "TRACK_TYPES_USER_DECIMAL",
                userSpTrackTypeDecimal
            )
            setUserSpTrackTypeDecimal(userSpTrackTypeDecimal)
            // Without this mark, the merged mask would keep following the system setting for this
            // type and ignore the user's choice.
            setTrackTypeUserHasInit(trackType)
            logger.d(
                TAG,
                "setTrackTypeEnable trackTypesUserDecimal[$userSpTrackTypeDecimal]"
            )
        }

        private fun setTrackTypeUserHasInit(trackType: Int) {
            // Bits only accumulate here; nothing in this class clears a type once it is marked as
            // user-initialised.
            setUserInitDecimal(trackType or getUserInitDecimal())
            // TRACK_TYPES_USER_HAS_INIT 为初始化状态
            SharePreferenceHelper.getTrackSp().apply(
                "TRACK_TYPES_USER_HAS_INIT",
                getUserInitDecimal()
            )

            logger.d(TAG, "userInitDecimal : ${getUserInitDecimal()}")
        }


        /**
         * 判断track_type开关是否打开
         * */
        @JvmStatic
        fun isTrackTypeEnable(trackType: Int): Boolean {
            if (!checkTrackTypeValid(trackType)) {
                logger.d(TAG, "isTrackTypeEnable types[$trackType] is invalid")
                return false
            }
            checkTrackType()
            // Infix and binds tighter than ==, so this is true only when every bit of trackType is
            // set; with merged "101" (5), type 4 gives true and type 2 gives false.
            return trackType == getLastedTrackTypeBinary().toInt(2) and trackType
        }

        /**
         * 检查track_type类型是否合法
         * */
        private fun checkTrackTypeValid(trackType: Int): Boolean {
            // Accepts any value from 1 to the default mask, so combined values such as 3 or 6
            // pass; before initTrackTypeParams runs, the bound is 0 and every type is rejected.
            return !(trackType < 1 || TRACK_TYPES_DECIMAL_DEFAULT < trackType)
        }

        /**
         * 检查track_type状态
         * */
        fun checkTrackType() {
            // From 11.3 onward the settings are read on every check; earlier versions reuse the
            // first value read.
            if (isOsVersion11_3) {
                //11.3及其后的版本，实时获取system配置
                systemSpTrackTypeDecimal = getSystemTrackTypeDecimalRealTime()
            } else {
                if (isFirstCheck.get()) {
                    systemSpTrackTypeDecimal = getSystemTrackTypeDecimalRealTime()
                    isFirstCheck.set(false)
                }
            }
            logger.d(TAG, "checkTrackType systemTrackType[$systemSpTrackTypeDecimal]")
            // User bits win for initialised types, and system bits fill in the rest; for example,
            // user 1, init 3 and system 6 give 1 | (~3 & 6) = 5, padded to "101".
            val buffer = getUserSpTrackTypeDecimal() or (getUserInitDecimal().inv() and systemSpTrackTypeDecimal)
            setTrackTypeBinary(appendBinaryToMaxFigures(Integer.toBinaryString(buffer)))
            logger.d(TAG, "checkTrackType trackTypeBinary[$trackTypeBinary]")
        }

        /**
         * 从系统中读取配置字，返回读取err状态
         * */
        private fun getSettingSystemValue(key: String): Int {
            // -3 is both the empty-key result and the default for a missing setting, and
            // addTrackTypeDecimal treats it as allowed.
            if (TextUtils.isEmpty(key)) {
                return -3
            }
            var value = -3
            try {
                with(GlobalConfigHelper.getContext().contentResolver) {
                    // Settings.System is consulted only when Settings.Global yields -3, whether
                    // because the key is missing or because it really holds -3.
                    value = Settings.Global.getInt(this, key, -3)
                    if (value == -3) {
                        value =
                                Settings.System.getInt(this, key, -3)
                    }
                }
            } catch (e: Exception) {
                // On an exception the value stays at whatever was last assigned, which may be -3
                // or the value from Settings.Global.
                logger.e(TAG, e.toString())
            }
            return value
        }

        /**
         * 从系统中读取配置字，返回十进制配置字
         * */
        private fun getSystemTrackTypeDecimalRealTime(): Int {
            var trackTypeDecimal = 0
            for (trackTypeBean in trackTypesArray) {
                // Types without a system property, such as type 1, never gain a system bit; their
                // state comes only from the user mask.
                if (trackTypeBean.systemProperty.isNotEmpty()) {
                    val property = getSettingSystemValue(trackTypeBean.systemProperty)
                    logger.d(
                        TAG,
                        "getSystemTrackTypeDecimalRealTime systemProperty=[${trackTypeBean.systemProperty}] " +
                                "trackType=[${trackTypeBean.trackType}] property=[$property]"
                    )
                    trackTypeDecimal =
                        addTrackTypeDecimal(property, trackTypeDecimal, trackTypeBean.trackType)
                }
                logger.d(TAG, "getSystemTrackTypeDecimalRealTime trackTypeDecimal=[$trackTypeDecimal]")
            }
            logger.d(TAG, "getSystemTrackTypeDecimalRealTime trackTypeDecimal is $trackTypeDecimal")
            return trackTypeDecimal
        }

        // -3：读取失败，1：允许，0：不允许
        private fun addTrackTypeDecimal(property: Int, before: Int, after: Int): Int {
            // Values -3 and 1 set the type's bit; 0 and any other value clear it. For example,
            // starting from 0, property 1 for type 2 gives 2, and then property 0 for type 4
            // leaves 2.
            return when (property) {
                -3, 1 -> before or after
                0 -> before and after.inv()
                else -> {
                    before and after.inv()
                }
            }
        }

        /**
         * 将二进制字符串补全最大bit数
         * */
        private fun appendBinaryToMaxFigures(trackTypeBinaryStr: String): String {
            // Longer strings are returned unchanged; shorter ones get zeros added on the left, so
            // "1" becomes "001".
            if (trackTypeBinaryStr.length >= TRACK_TYPES_MAX_BINARY_FIGURES) {
                return trackTypeBinaryStr
            }
            val stringBuffer = StringBuffer(trackTypeBinaryStr)
            while (stringBuffer.length < TRACK_TYPES_MAX_BINARY_FIGURES) {
                stringBuffer.insert(0, "0")
            }
            logger.d(TAG, "appendTrackTypeToMaxFigures : $stringBuffer")
            return stringBuffer.toString()
        }

        /**
         * 获取最新的track_type二进制字符串
         * */
        fun getLastedTrackTypeBinary(): String {
            // Recomputes on each call and reads system settings in real time regardless of OS
            // version, unlike checkTrackType.
            return getTrackTypeBinary()
        }

        /**
         * 将二进制bit串转化成已打开的trackType列表
         * */
        internal fun parasTrackTypeList(base: String): List<Int> {
            val listTrackType = ArrayList<Int>()
            // Returns an empty list unless there is exactly one character per predefined type.
            if (base.length != trackTypesArray.size) {
                logger.d(TAG, "parasTrackTypeList() sp binary length not match trackTypeArray size")
                return listTrackType
            }
            //从右到左
            for (index in base.length - 1 downTo 0) {
                // The rightmost character maps to array index 0, so "101" yields types 1 and 4.
                val trackTypeBean = trackTypesArray[base.length - 1 - index]
                if (base[index].toString() == "1") {
                    listTrackType.add(trackTypeBean.trackType)
                }
            }

            logger.d(TAG, "parasTrackTypeList() trackTypes=$listTrackType")
            return listTrackType
        }

        /**
         * 获取用户配置字状态
         * */
        private fun getUserInitDecimal(): Int {
            // Loaded from preferences only once; the default marks property-less types as
            // initialised, so they follow the user mask from the start.
            if (userInitDecimal == -1) {
                var initValue = 0
                for (trackTypeBean in trackTypesArray) {
                    if (trackTypeBean.systemProperty.isEmpty()) {
                        initValue = initValue or trackTypeBean.trackType
                    }
                }
                userInitDecimal = SharePreferenceHelper.getTrackSp().getInt(
                    "TRACK_TYPES_USER_HAS_INIT",
                    initValue
                )
            }
            return userInitDecimal
        }

        private fun setUserInitDecimal(value: Int) {
            userInitDecimal = value
        }

        /**
         * 获取用户配置字
         * */
        private fun getUserSpTrackTypeDecimal(): Int {
            // Re-reads preferences on every call instead of reusing the cached field.
            var initValue = 0
            for (trackTypeBean in trackTypesArray) {
                if (trackTypeBean.systemProperty.isEmpty()) {
                    initValue = initValue or trackTypeBean.trackType
                }
            }
            userSpTrackTypeDecimal = SharePreferenceHelper.getTrackSp().getInt(
                "TRACK_TYPES_USER_DECIMAL",
                initValue
            )
            return userSpTrackTypeDecimal
        }

        private fun setUserSpTrackTypeDecimal(value: Int) {
            userSpTrackTypeDecimal = value
        }

        /**
         * 获取track_type的二进制格式
         * */
        private fun getTrackTypeBinary(): String {
            val systemDecimal = getSystemTrackTypeDecimalRealTime()
            val userBuffer = getUserSpTrackTypeDecimal()
            // Infix and and or share one precedence and group left to right, so this is (system &
            // ~init) | user, the same formula checkTrackType uses.
            val trackTypeBuffer = systemDecimal and getUserInitDecimal().inv() or userBuffer
            setTrackTypeBinary(appendBinaryToMaxFigures(Integer.toBinaryString(trackTypeBuffer)))
            logger.d(TAG, "getTrackTypeBinary trackTypeBinary[$trackTypeBinary]")
            return trackTypeBinary
        }

        private fun setTrackTypeBinary(value: String) {
            trackTypeBinary = value
        }
    }
}
