package com.solrodor.library.manager;

/**
 * Knows the taco that the reader has open, whose feed is parsed first and whose dirty articles the
 * clean-up keeps.
 */
public class TacoSelectionManager {
    private volatile String selectedTacoKey;

    public void setSelectedTacoKey(String tacoKey) {
        selectedTacoKey = tacoKey;
    }

    public String getSelectedTacoKey() {
        return selectedTacoKey;
    }

    public String getSelectedTacos() {
        return selectedTacoKey;
    }
}
