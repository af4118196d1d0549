/*
 * An empty response type with no fields or methods.
 */
package com.heytap.cdo.common.domain.dto.privacy.bigplayer;

public class RedPointBaseResponse {
}
