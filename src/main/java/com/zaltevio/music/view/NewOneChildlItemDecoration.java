/*
 * Spaces a three-column grid by adapter position: column 0 gets space on its right, column 1 on
 * both sides, and column 2 on its left.
 */
package com.zaltevio.music.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class NewOneChildlItemDecoration  extends RecyclerView.ItemDecoration {
    private int space;

    public NewOneChildlItemDecoration(int space) {
        this.space = space;
    }
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // NO_POSITION (-1) gives -1 under Java's %, which matches no branch, so the rect is left
        // as it came.
        if(parent.getChildAdapterPosition(view)%3==0){
            outRect.right = space;
        }else if(parent.getChildAdapterPosition(view)%3==1){
            outRect.right = outRect.left = space;
        }else if(parent.getChildAdapterPosition(view)%3==2){
            outRect.left = space;
        }
    }
}
