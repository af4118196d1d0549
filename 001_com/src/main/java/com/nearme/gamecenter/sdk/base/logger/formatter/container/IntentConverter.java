/*
 * Appends the extras, formatted by BundleConverter, to the Intent's own toString; an Intent
 * without extras ends in " extras={}".
 */
package com.nearme.gamecenter.sdk.base.logger.formatter.container;

import android.content.Intent;

import com.nearme.gamecenter.sdk.base.logger.convert.Converter;

/**
 * Prints an Intent with its extras.
 */
public class IntentConverter implements Converter<Intent> {
    @Override
    public String convert(Intent input) {
        String extras = input.getExtras() == null ? "{}" : new BundleConverter().convert(input.getExtras());
        return input.toString() + " extras=" + extras;
    }
}
