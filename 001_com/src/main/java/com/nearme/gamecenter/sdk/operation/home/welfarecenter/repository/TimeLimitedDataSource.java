/*
 * Marker contract for the limited-time data source; declares no methods.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.repository;

public interface TimeLimitedDataSource {
}
