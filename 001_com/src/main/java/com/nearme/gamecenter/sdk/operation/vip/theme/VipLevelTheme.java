/*
 * Maps a VIP level to one of four fixed colour sets. Each set colours the header's name, level
 * name, progress value, upgrade hint, and rule background and text. forLevel picks the band by
 * testing the highest threshold first. Every band returns the same platform progress drawable
 * resource.
 */
package com.nearme.gamecenter.sdk.operation.vip.theme;

/**
 * Colors and progress drawable of the VIP detail header, by level band.
 * The progress drawable is a LayerDrawable whose layer 1 is a ClipDrawable
 * (android's progress_horizontal: background, secondary progress clip, progress clip).
 */
public enum VipLevelTheme {
    // levels 0-3
    LOW(0xFF333333, 0xFF6B7A8F, 0xFF6B7A8F, 0xFF8A8A8A, 0x1A6B7A8F, 0xFF6B7A8F),
    // levels 4-7
    MIDDLE(0xFF333333, 0xFFB68329, 0xFFB68329, 0xFF8A8A8A, 0x1AB68329, 0xFFB68329),
    // levels 8-10
    HIGH(0xFFFFFFFF, 0xFFE6C08A, 0xFFE6C08A, 0xB3FFFFFF, 0x33E6C08A, 0xFFE6C08A),
    // levels 11 and up
    TOP(0xFFFFFFFF, 0xFFF2D29B, 0xFFF2D29B, 0xB3FFFFFF, 0x33F2D29B, 0xFFF2D29B);

    private final int nameColor;
    private final int levelNameColor;
    private final int progressValueColor;
    private final int upgradeHintColor;
    private final int ruleBackgroundColor;
    private final int ruleTextColor;

    VipLevelTheme(int nameColor, int levelNameColor, int progressValueColor, int upgradeHintColor,
                  int ruleBackgroundColor, int ruleTextColor) {
        this.nameColor = nameColor;
        this.levelNameColor = levelNameColor;
        this.progressValueColor = progressValueColor;
        this.upgradeHintColor = upgradeHintColor;
        this.ruleBackgroundColor = ruleBackgroundColor;
        this.ruleTextColor = ruleTextColor;
    }

    /**
     * Each level falls into exactly one band. For example, 9 fails >= 11, passes >= 8 and gives
     * HIGH. Zero and negative levels give LOW.
     */
    public static VipLevelTheme forLevel(int level) {
        if (level >= 11) {
            return TOP;
        } else if (level >= 8) {
            return HIGH;
        } else if (level >= 4) {
            return MIDDLE;
        }
        return LOW;
    }

    public int getNameColor() {
        return nameColor;
    }

    public int getLevelNameColor() {
        return levelNameColor;
    }

    public int getProgressValueColor() {
        return progressValueColor;
    }

    public int getProgressDrawable() {
        // The same resource in every band; only the colours differ by level.
        return android.R.drawable.progress_horizontal;
    }

    public int getUpgradeHintColor() {
        return upgradeHintColor;
    }

    public int getRuleBackgroundColor() {
        return ruleBackgroundColor;
    }

    public int getRuleTextColor() {
        return ruleTextColor;
    }
}
