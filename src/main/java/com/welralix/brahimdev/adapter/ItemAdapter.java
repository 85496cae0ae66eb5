/*
 * Feeds articles to a list view, one plain text row per article.
 */
package com.welralix.brahimdev.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.welralix.brahimdev.common.Item;

import java.util.List;

/**
 * Shows each article's title in a row.
 */
public class ItemAdapter extends ArrayAdapter<Item> {
    public ItemAdapter(Context context, List<Item> items) {
        // The built-in one-line layout shows each element's toString, which is the article title.
        super(context, android.R.layout.simple_list_item_1, items);
    }
}
