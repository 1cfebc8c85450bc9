/*
 * Adds the same pixel offset, read once from a dimension resource in the constructor, to all four
 * sides of every cell. Neighbouring cells therefore end up twice the offset apart: 4 px gives 8 px
 * between cells and 4 px at the list's edges.
 */
package com.dalrolor.para.whatsapp.utilities;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Spaces every cell of a list by the same offset on each side. */
public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    private final int offset;

    public ItemOffsetDecoration(Context context, int dimenRes) {
        offset = context.getResources().getDimensionPixelSize(dimenRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(offset, offset, offset, offset);
    }
}
