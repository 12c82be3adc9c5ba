package com.solrodor.news.ui.event;

/**
 * A topic's checkbox changed: the topic's shown name and its new state.
 */
public class TacoSelectionUpdateEvent {
    private final String name;
    private final boolean checked;

    public TacoSelectionUpdateEvent(String name, boolean checked) {
        this.name = name;
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }
}
