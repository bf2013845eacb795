package com.obridor.baselib.bean;

/**
 * One row of CommListPopupWindow: its title and whether it is selected.
 */
public class CommListPopBean {

    private final String title;
    /**
     * Starts false. The title is fixed; only the selection changes.
     */
    private boolean selected;

    public CommListPopBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
