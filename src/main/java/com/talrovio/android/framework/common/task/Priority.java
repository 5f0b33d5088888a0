package com.talrovio.android.framework.common.task;

/**
 * Seven priority levels; their ordinals follow declaration order, from UI_TOP at 0 to BG_LOW at 6.
 */
public enum Priority {
    UI_TOP,
    UI_NORMAL,
    UI_LOW,
    DEFAULT,
    BG_TOP,
    BG_NORMAL,
    BG_LOW
}
