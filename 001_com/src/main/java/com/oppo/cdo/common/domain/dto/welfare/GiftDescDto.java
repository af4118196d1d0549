/*
 * A class without fields or methods; its instances hold no data.
 */
package com.oppo.cdo.common.domain.dto.welfare;

public class GiftDescDto {
}
