/*
 * Shared constants: the app's title and the mutable id of the category the grid loads.
 */
package app.images.core.base.util;

public class AppConstants {

    public static final String APP_TITLE = "Imágenes para WhatsApp";

    /** The category whose listing the grid shows (a cid of the listing). */
    public static String CURRENT_CATEGORY_ID = "1";
}
