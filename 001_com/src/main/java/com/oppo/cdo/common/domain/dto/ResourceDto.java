/*
 * Has no fields or methods of its own; an instance holds no data.
 */
package com.oppo.cdo.common.domain.dto;

public class ResourceDto {
}
