/*
 * Spaces a two-column grid: even adapter positions get space on their right and odd ones on their
 * left, so the gap between the columns is 2 × space.
 */
package com.zaltevio.music.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class NewTwoChildlItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public NewTwoChildlItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) % 2 == 0) {
            outRect.right = space;
        } else if (parent.getChildAdapterPosition(view) % 2 == 1) {
            outRect.left = space;
        }

    }
}
