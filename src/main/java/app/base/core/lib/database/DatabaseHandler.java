/*
 * Stores favourite pictures in a one-table SQLite database, one row per save with an
 * auto-increment id, a category and an image path. The helper creates and upgrades the schema. The
 * nested DatabaseManager enum holds the single open connection, and findFavorites, addFavorite and
 * removeFavorite all use that connection rather than the helper's own. DatabaseManager.init must
 * therefore run before any of them, and again after closeDatabase before they are used.
 */
package app.base.core.lib.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import app.base.core.lib.models.Favorite;

/** The favourite pictures. Its queries run on the database that DatabaseManager holds open. */
public class DatabaseHandler extends SQLiteOpenHelper {

    private static final String TABLE = "favorites";

    public DatabaseHandler(Context context) {
        super(context, "favorites.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT, image_url TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops every stored favourite and recreates the empty table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /** The stored favourites with that path. */
    public List<Favorite> findFavorites(String imageUrl) {
        List<Favorite> favorites = new ArrayList<>();
        // Rows come back in insertion order by _id. The schema does not make the path unique, so
        // the same path can come back more than once, and an empty list means the path is not a
        // favourite.
        Cursor cursor = DatabaseManager.INSTANCE.database.query(TABLE, new String[]{"category", "image_url"},
                "image_url = ?", new String[]{imageUrl}, null, null, "_id");
        while (cursor.moveToNext()) {
            favorites.add(new Favorite(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        return favorites;
    }

    public void addFavorite(Favorite favorite) {
        ContentValues values = new ContentValues();
        values.put("category", favorite.getCategory());
        values.put("image_url", favorite.getImageUrl());
        // Adds a new row even when the path is already stored; removeFavorite later deletes all
        // such rows together.
        DatabaseManager.INSTANCE.database.insert(TABLE, null, values);
    }

    /** Removes every favourite with the given favourite's path. */
    public void removeFavorite(Favorite favorite) {
        DatabaseManager.INSTANCE.database.delete(TABLE, "image_url = ?", new String[]{favorite.getImageUrl()});
    }

    /** The one shared connection to the favourites database. */
    public enum DatabaseManager {
        INSTANCE;

        private SQLiteDatabase database;

        /** Opens the database of that context, closing one left open before. */
        public synchronized void init(Context context) {
            // Closing first means a repeated init replaces the connection instead of leaving the
            // earlier one open.
            closeDatabase();
            database = new DatabaseHandler(context).getWritableDatabase();
        }

        public synchronized boolean isDatabaseClosed() {
            // The field is null before the first init, and after closeDatabase it still holds the
            // closed object, so the isOpen check is what reports it closed.
            return database == null || !database.isOpen();
        }

        public synchronized void closeDatabase() {
            if (database != null) {
                database.close();
            }
        }
    }
}
