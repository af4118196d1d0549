/*
 * Declares an empty public class with no fields or methods.
 */
package com.nearme.gamecenter.sdk.base.logger.config;

public class ReportReasonEntity_$$ExternalSynthetic0 {
}
