/*
 * An empty response type with no fields or methods.
 */
package com.heytap.cdo.common.domain.dto.privacy.minegamehistory.res;

public class WeekTopGameTimeRes {
}
