package com.welralix.brahimdev.common;

/**
 * One category: its id, which its articles name, and its name, which CategoryAdapter shows.
 */
public class Category {
    private final int id;
    private final String name;

    public Category(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return name;
    }
}
