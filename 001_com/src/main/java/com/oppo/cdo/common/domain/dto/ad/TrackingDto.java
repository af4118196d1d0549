/*
 * Declares no fields or methods; an instance carries no state at all.
 */
package com.oppo.cdo.common.domain.dto.ad;

public class TrackingDto {
}
