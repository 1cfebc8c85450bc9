/*
 * Caches downloaded category listings in SQLite so the grid can be filled offline. insert writes
 * one row per picture and quietly skips a picture already stored for that category, and
 * getItemsByCategory reads one category's rows back as CategoryItem objects. Both open the
 * database through the helper on demand, so no setup call is needed first.
 */
package app.images.core.base.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import app.images.core.base.model.CategoryItem;

/** The listing rows last downloaded, kept for showing the grid offline. */
public class CategoryDatabase extends SQLiteOpenHelper {

    private static final String TABLE = "category_items";

    public CategoryDatabase(Context context) {
        super(context, "categories.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A picture is stored once per category, however often its listing is loaded.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " cat_name TEXT, images TEXT, cid TEXT, UNIQUE (cid, images))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version change discards every cached row.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public void insert(CategoryItem item) {
        ContentValues values = new ContentValues();
        values.put("cat_name", item.getCategoryName());
        values.put("images", item.getImageUrl());
        values.put("cid", item.getId());
        // CONFLICT_IGNORE turns a repeated (cid, images) pair into a no-op instead of an error.
        // For example, inserting b, a and then b again for cid 1 leaves two rows, b then a.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /** The rows of that category, in the order they were first stored. */
    public List<CategoryItem> getItemsByCategory(String id) {
        List<CategoryItem> items = new ArrayList<>();
        // Ordering by _id keeps first-insertion order, because an ignored duplicate never gets a
        // new id.
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"cat_name", "images", "cid"},
                "cid = ?", new String[]{id}, null, null, "_id");
        while (cursor.moveToNext()) {
            items.add(new CategoryItem(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        return items;
    }
}
