/*
 * Empty class with no fields or methods; nothing in it runs.
 */
package com.heytap.nearx.cloudconfig.datasource;

public class IntervalTimeParams_$$ExternalSynthetic0 {
}
