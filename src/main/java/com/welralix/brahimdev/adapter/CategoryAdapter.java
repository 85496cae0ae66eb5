/*
 * Feeds categories to a list view, one plain text row per category.
 */
package com.welralix.brahimdev.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.welralix.brahimdev.common.Category;

import java.util.List;

/**
 * Shows each category's name in a row.
 */
public class CategoryAdapter extends ArrayAdapter<Category> {
    public CategoryAdapter(Context context, List<Category> categories) {
        // The built-in one-line layout shows each element's toString, which is the category name.
        super(context, android.R.layout.simple_list_item_1, categories);
    }
}
