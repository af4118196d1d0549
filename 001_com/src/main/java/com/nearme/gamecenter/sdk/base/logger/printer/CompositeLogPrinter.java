/*
 * Forwards each log call to every printer in a HashSet, so equal printers are kept once and are
 * called in no fixed order.
 */
package com.nearme.gamecenter.sdk.base.logger.printer;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class CompositeLogPrinter implements LogPrinter {

    private Set<LogPrinter> listeners;

    public CompositeLogPrinter(LogPrinter... listeners) {
        this.listeners = new HashSet<>(Arrays.asList(listeners));
    }

    @Override
    public void log(int priority, String tag, String message) {
        for (LogPrinter listener : this.listeners) {
            listener.log(priority, tag, message);
        }
    }

    /**
     * Returns true only if some given printer was not already present.
     */
    public boolean addListeners(LogPrinter... listeners) {
        return this.listeners.addAll(Arrays.asList(listeners));
    }

}
