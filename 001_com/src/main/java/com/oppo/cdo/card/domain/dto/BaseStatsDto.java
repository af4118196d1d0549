/*
 * Declares a class with no fields or methods, so instances carry no data.
 */
package com.oppo.cdo.card.domain.dto;

public class BaseStatsDto {
}
