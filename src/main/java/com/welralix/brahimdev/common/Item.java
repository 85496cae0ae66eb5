package com.welralix.brahimdev.common;

/**
 * One article: its title, its HTML detail and its icon name. ItemAdapter shows the title.
 */
public class Item {
    private final String title;
    private final String detail;
    private final String icon;

    public Item(String title, String detail, String icon) {
        this.title = title;
        this.detail = detail;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public String getIcon() {
        return icon;
    }

    @Override
    public String toString() {
        return title;
    }
}
