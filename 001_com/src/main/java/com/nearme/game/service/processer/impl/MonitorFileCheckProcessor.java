/*
 * Deletes two cached children-data entries from the app's first external files directory, then
 * answers the request with the user's login and real-name status. execute always runs both
 * deletions before calling checkLoginAndAge. That check ends the request with success or with one
 * of three failure messages.
 */
package com.nearme.game.service.processer.impl;

import android.content.Context;

import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.service.processer.AbstractProcessor;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler;
import com.nearme.gamecenter.sdk.framework.ui.widget.web.util.BusinessUtil;
import com.nearme.gamecenter.sdk.framework.utils.ResourceUtils;
import com.nearme.gamecenter.sdk.framework.utils.StatusCheck;

import java.io.File;

import androidx.core.content.ContextCompat;

/**
 * 删除本地缓存文件，并检查用户登录及实名状态
 */
public class MonitorFileCheckProcessor extends AbstractProcessor {

    public MonitorFileCheckProcessor(Context context, Context applicationContext, ApiRequest request, ResultHandler resultHandler) {
        super(context, applicationContext, request, resultHandler);
    }

    @Override
    public void execute() {
        //删除本地文件
        GameLogger.logDebug("MonitorFileCheckProcessor.processRequest");
        // Index 0 is the primary external storage. An entry can be null when that storage is not
        // available, and getPath would then throw.
        File externalPath = ContextCompat.getExternalFilesDirs(context, null)[0];
        File zipFile = new File(externalPath.getPath() + "/ChildrenDataZip");
        File acquisitionFile = new File(externalPath.getPath() + "/ChildrenDataAcquisition");
        // Both deletions run before the check, whatever its outcome.
        ResourceUtils.deleteFile(zipFile.getAbsolutePath());
        ResourceUtils.deleteFile(acquisitionFile.getAbsolutePath());
        GameLogger.logDebug("MonitorFileCheckProcessor.deleteFiles");
        checkLoginAndAge();
    }



    /**
     * 检查用户是否登录及是否实名
     */
    public void checkLoginAndAge() {
        AccountInterface accountService =  ServiceLocator.get(AccountInterface.class);
        // Login is checked first, so a missing account service matters only for a logged-in user.
        if(BusinessUtil.isLogin()) {
            if(accountService != null) {
                int age = accountService.getAge();
                // Success needs a logged-in user and an age that StatusCheck.isNonNegative
                // accepts; any other age is reported as not verified.
                if(StatusCheck.isNonNegative(age)) {
                    //用户登录和用户实名信息是必须的
                    finishSuccess();
                } else {
                    finishWithFailure("用户未实名");
                }
            } else {//此情况不应该出现
                finishWithFailure("获取不到用户信息");
            }
        } else {
            finishWithFailure("用户未登录");
        }
    }
}
