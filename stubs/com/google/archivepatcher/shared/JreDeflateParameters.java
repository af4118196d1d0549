/*
 * Stand-in for the archive-patcher library's deflate settings (outside code, not served): the
 * level, strategy and nowrap flag a Deflater is set up with to recompress an entry.
 */
package com.google.archivepatcher.shared;

public final class JreDeflateParameters {

    public final int level;
    public final int strategy;
    public final boolean nowrap;

    private JreDeflateParameters(int level, int strategy, boolean nowrap) {
        this.level = level;
        this.strategy = strategy;
        this.nowrap = nowrap;
    }

    public static JreDeflateParameters of(int level, int strategy, boolean nowrap) {
        return new JreDeflateParameters(level, strategy, nowrap);
    }

    @Override
    public String toString() {
        return "level=" + level + ",strategy=" + strategy + ",nowrap=" + nowrap;
    }
}
