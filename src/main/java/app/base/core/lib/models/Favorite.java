/*
 * Holds a favourite picture as an image path with an optional category; the one-argument
 * constructor leaves the category null, which is harmless for removal since that matches on the
 * path alone.
 */
package app.base.core.lib.models;

/** A favourite picture: its category and its path. */
public class Favorite {

    private String category;
    private final String imageUrl;

    /** A favourite known by its path alone, as removal needs. */
    public Favorite(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Favorite(String category, String imageUrl) {
        this.category = category;
        this.imageUrl = imageUrl;
    }

    public String getCategory() {
        return category;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
