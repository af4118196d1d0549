/*
 * Describes the task query. The constructor keeps the open id, the version code and the type,
 * getUrl names the task-receive endpoint, and getResultDtoClass gives TaskReceiveResp, a Resp
 * class rather than a Dto, as the type of the reply.
 */
package com.nearme.gamecenter.sdk.framework.network.request.impl;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.task.TaskReceiveResp;

/**
 * Fetches the tasks of all activities. The fields are sent as query params.
 */
public class TaskReceiveRequest extends NetWorkRequest {
	String openId;
	int versionCode;
	int type;

	public TaskReceiveRequest(String openId, int versionCode, int type) {
		this.openId = openId;
		this.versionCode = versionCode;
		this.type = type;
	}

	@Override
	public String getUrl() {
		return ApiUrls.TASK_RECEIVE_URL;
	}

	@Override
	public Class<?> getResultDtoClass() {
		return TaskReceiveResp.class;
	}
}
