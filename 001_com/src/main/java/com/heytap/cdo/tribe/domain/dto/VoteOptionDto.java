/*
 * An empty data type with no fields, accessors or behaviour.
 */
package com.heytap.cdo.tribe.domain.dto;

public class VoteOptionDto {
}
