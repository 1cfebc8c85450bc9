/*
 * Plain holder for one listing row, with the category name, picture path and category id all kept
 * as strings. The no-argument constructor leaves every field null until its setter runs. The
 * three-argument one takes them in the order name, path, id, which is the order CategoryDatabase
 * reads its cat_name, images and cid columns.
 */
package app.images.core.base.model;

/** One row of a category listing: the category's name, the picture's path and the category id. */
public class CategoryItem {

    private String categoryName;
    private String imageUrl;
    private String id;

    public CategoryItem() {
    }

    public CategoryItem(String categoryName, String imageUrl, String id) {
        this.categoryName = categoryName;
        this.imageUrl = imageUrl;
        this.id = id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
