/*
 * Keeps one eagerly built instance holding a single agreed flag, reached through getInstance and
 * changed with setAgreed; nothing here writes the flag to storage.
 */
package com.telsalin.color.assistant.util;

/**
 * Per-session privacy flag: whether the user agreed during this run. The launcher clears it at
 * each start; the saved consent itself lives with PrivacyDialog.
 */
public class PrivacyManager {
    private static final PrivacyManager INSTANCE = new PrivacyManager();
    private boolean agreed;

    public static PrivacyManager getInstance() {
        return INSTANCE;
    }

    public void setAgreed(boolean agreed) {
        this.agreed = agreed;
    }
}
