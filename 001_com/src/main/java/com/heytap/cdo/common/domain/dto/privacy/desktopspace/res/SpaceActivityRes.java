/*
 * An empty response type with no fields or methods.
 */
package com.heytap.cdo.common.domain.dto.privacy.desktopspace.res;

public class SpaceActivityRes {
}
