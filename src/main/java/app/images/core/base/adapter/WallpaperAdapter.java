/*
 * Binds a list of category rows to a RecyclerView grid, inflating item_wallpaper for each cell and
 * having Picasso load that row's thumbnail into it. The list is kept by reference, not copied, so
 * changes made to it by the caller show once the adapter is notified.
 */
package app.images.core.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrolor.para.whatsapp.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import app.images.core.base.model.CategoryItem;

/** The category grid: one cell a row, showing the picture's thumbnail. */
public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.ViewHolder> {

    /**
     * Rows carry a relative picture path; this prefix turns it into the full thumbnail address.
     */
    private static final String THUMBNAIL_BASE_URL = "http://images.example/images/";

    private final Context context;
    private final List<CategoryItem> items;

    public WallpaperAdapter(Context context, List<CategoryItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wallpaper, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The cast requires item_wallpaper's root view to be an ImageView; the placeholder stays
        // until the download arrives.
        Picasso.with(context)
                .load(THUMBNAIL_BASE_URL + items.get(position).getImageUrl())
                .placeholder(R.drawable.ic_thumbnail)
                .into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
