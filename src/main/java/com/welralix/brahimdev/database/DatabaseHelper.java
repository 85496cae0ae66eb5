package com.welralix.brahimdev.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welralix.brahimdev.common.Category;
import com.welralix.brahimdev.common.Item;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the articles and categories of the bundled database. Its data comes from the asset that
 * ListViewsItems copies over the file, not from onCreate.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "db.sqlite";
    private static final int DATABASE_VERSION = 1;

    /**
     * The folder of the app's databases, ending with a separator. Set by prepareDatabase.
     */
    public static String databasePath;

    public static void prepareDatabase(Context context) {
        databasePath = context.getDatabasePath(DATABASE_NAME).getParent() + File.separator;
    }

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        // The asset is copied over the open file: a write-ahead log would keep the empty pages.
        db.disableWriteAheadLogging();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<Item> getAllItems() {
        return searchItems("");
    }

    public List<Item> searchItems(String query) {
        return queryItems("title LIKE ?", "%" + query + "%");
    }

    public List<Item> searchItemsInCategory(String query, int category) {
        return queryItems("title LIKE ? AND category = ?", "%" + query + "%", String.valueOf(category));
    }

    public List<Category> getCategories() {
        return searchCategories("");
    }

    public List<Category> searchCategories(String query) {
        List<Category> categories = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT id, name FROM categories WHERE name LIKE ? ORDER BY id", new String[]{"%" + query + "%"});
        while (cursor.moveToNext()) {
            categories.add(new Category(cursor.getInt(0), cursor.getString(1)));
        }
        cursor.close();
        return categories;
    }

    private List<Item> queryItems(String where, String... args) {
        List<Item> items = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT title, detail, icon FROM items WHERE " + where + " ORDER BY id", args);
        while (cursor.moveToNext()) {
            items.add(new Item(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        return items;
    }
}
