/*
 * Adapts EventReporter to AppEventDto events. The overridden hooks cast the generic event to
 * AppEventDto and forward it to createEventDto, serializeDto and uploadDto. Event uploads and log
 * file uploads both go through GcSdkNetBizManager. When ScreenUtil.debugEnabled is set, each event
 * is first logged as JSON.
 */
package com.nearme.gamecenter.sdk.framework.staticstics;

import com.heytap.platform.sopor.transfer.domain.dto.AppEventDto;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.syterex.transaction.LegacyTransactionCallback;
import com.belraren.stat.EventReporter;

import java.io.File;
import java.util.Map;

public class AppEventReporter extends EventReporter {

    private com.belraren.serialize.Serializer serializer = new AppEventSerializer();


    @Override
    protected String serializeEvent(Object event) {
        // The cast throws ClassCastException for any object that is not an AppEventDto, such as
        // one not produced by createEventDto.
        return serializeDto((AppEventDto) event);
    }

    @Override
    protected void uploadEvent(Object event, LegacyTransactionCallback callback) {
        uploadDto((AppEventDto) event, callback);
    }

    @Override
    protected Object createEvent(String eventId, String eventDesc, String value,
                       long duration, Map categroy) {
        return createEventDto(eventId, eventDesc, value, duration, categroy);
    }

    /**
     * Protected, so instances come only from subclasses or from this package.
     */
    protected AppEventReporter() {
        super();
    }

    /**
     * The DTO gets eventId as event, categroy as tags, duration as timestamp and value as value.
     */
    protected AppEventDto createEventDto(String eventId, String eventDesc,
                                         String value, long duration, Map<String, String> categroy) {
        AppEventDto appEventDto = new AppEventDto();
        appEventDto.setEvent(eventId);
        appEventDto.setTags(categroy);
        appEventDto.setTimestamp(duration);
        appEventDto.setValue(value);
        return appEventDto;
    }

    protected String serializeDto(AppEventDto dto) {
        // The bytes from AppEventSerializer are turned into a String using the platform default
        // charset.
        return new String(serializer.serialize(dto));
    }


    protected void uploadDto(AppEventDto dto, LegacyTransactionCallback<Boolean> callback) {

        // Debug logging has its own try, so a JSON conversion failure is logged and the upload
        // below still happens.
        try {
            if(ScreenUtil.debugEnabled) {
                GameLogger.logDebug("埋点上报", com.alibaba.fastjson.JSON.toJSONString(dto));
            }
        } catch (Exception e) {
            GameLogger.logError("bsm",e);
        }

        GcSdkNetBizManager.getInstance().postObject(dto, callback);

    }


    @Override
    protected void uploadLogFile(String path, LegacyTransactionCallback callback) {
        // When no file exists at path, nothing is uploaded and the callback is not invoked.
        File file = new File(path);
        if (file.exists()) {
            GcSdkNetBizManager.getInstance().uploadFile(file, callback);
        }
    }


    @Override
    public void reportEvent(String eventId, String eventDesc, String value,
                  long duration, Map categories) {

    }
}
