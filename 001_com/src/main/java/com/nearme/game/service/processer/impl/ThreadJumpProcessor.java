/*
 * Opens a forum thread in the game center app from a thread id sent in the request. The id must be
 * non-empty and all digits, otherwise code 10001 is returned. The app must be launchable,
 * otherwise code 10002 is returned. If both hold, the id is placed into an oaps link and
 * navigation starts.
 */
package com.nearme.game.service.processer.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nearme.game.sdk.common.codec.MapCodec;
import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.service.processer.AbstractProcessor;
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler;
import com.nearme.gamecenter.sdk.framework.oaps.GcLauncherManager;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.operation.R;

import java.text.MessageFormat;

/**
 * 跳转gc帖子处理器
 */
public class ThreadJumpProcessor extends AbstractProcessor {

    public ThreadJumpProcessor(Context context, Context appContext, ApiRequest request, ResultHandler resultHandler) {
        super(context, appContext, request, resultHandler);
    }

    @Override
    public void execute() {
        String threadId = (String) MapCodec.decode(request.params);
        if (TextUtils.isEmpty(threadId) ||
                !TextUtils.isDigitsOnly(threadId)) {
            finishWithResult(10001, this.context.getString(R.string.gcsdk_posts_id_illegal));
            return;
        }

        // 跳转到gc帖子详情页
        if (!SdkUtil.canLaunchGCApp(this.context)) {
            finishWithResult(10002, this.context.getString(R.string.gcsdk_can_not_jump_gc));
            return;
        }
        // MessageFormat replaces {0} with the id; for id 123 the percent-encoded hb value reads
        // threadId=123#/ThreadDetail.
        String url = MessageFormat
                .format("oaps://gc/forum/posts/dt?hb=threadId%3D{0}%23%2FThreadDetail",
                        threadId);
        GcLauncherManager.navigateWithScene(this.context, url, "");
    }
}
