/*
 * Arranges children left to right and starts a new line whenever the next child, margins included,
 * would overflow the width left after horizontal padding. onMeasure applies this wrapping rule to
 * find the widest line and the sum of line heights. onLayout applies the same test to measured
 * sizes to group children into mAllViews and mLineHeight, then positions them. Children must carry
 * MarginLayoutParams, which generateLayoutParams supplies, because both passes cast to that type.
 */
package com.zaltevio.music.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

    /**
     * Children of each line in order, rebuilt at the start of every onLayout; index i matches
     * index i in mLineHeight.
     */
    private List<List<View>> mAllViews = new ArrayList<>();
    private List<Integer> mLineHeight = new ArrayList<>();

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //获得measure的模式
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        //遍历子view得到宽高，如果一行放不下子view的宽度就换行
        int childCount = getChildCount();
        // lineWidth and textHeight track the line being filled, while width and height collect the
        // widest finished line and the sum of finished line heights.
        int lineWidth = 0;
        int textHeight = 0;
        int width = 0;
        int height = 0;
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
            //获取view的layoutParams
            MarginLayoutParams lp = (MarginLayoutParams) childAt.getLayoutParams();
            int childWidth = childAt.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = childAt.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Example with 300 px of content width and children 120, 120 and 100 wide: the sums go
            // 120, 240, then 340, which exceeds 300, so the third child opens a new line and the
            // first line records width 240. A first child wider than the content width also lands
            // here and closes an empty line of zero size.
            if (lineWidth + childWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                //换行了，记录此行高度和宽度
                width = Math.max(width, lineWidth);
                height += textHeight;
                lineWidth = childWidth;
                textHeight = childHeight;
            } else {
                lineWidth += childWidth;
                textHeight = Math.max(textHeight, childHeight);
            }
            // The last child never closes its own line through the wrap test, so that line is
            // added here; with no children the loop is skipped and both totals stay zero.
            if (i == childCount - 1) {
                width = Math.max(lineWidth, width);
                height += textHeight;
            }
        }
        // For AT_MOST and UNSPECIFIED the width becomes the widest line plus padding, so
        // wrap_content shrinks to the content.
        if(modeWidth!=MeasureSpec.EXACTLY){
            sizeWidth = width + getPaddingLeft() + getPaddingRight();
        }

        int selfHeight = 0;
        //设置为warp_content时的计算
        if (modeHeight == MeasureSpec.EXACTLY) {
            selfHeight = sizeHeight;
        } else {
            selfHeight = height + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(sizeWidth, selfHeight);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Cleared first so that repeated layout passes do not append to the previous pass's lines.
        mAllViews.clear();
        mLineHeight.clear();

        int viewWidth = getWidth();
        int lineWidth = 0;
        int lineHeight = 0;
        List<View> lineViews = new ArrayList<>();
        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {

            View childAt = getChildAt(i);
            //measure之后才能获得测量的宽度
            MarginLayoutParams lp = (MarginLayoutParams) childAt.getLayoutParams();
            int childWidth = childAt.getMeasuredWidth();
            int childHeight = childAt.getMeasuredHeight();
            //如果需要换行
            if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin > viewWidth - getPaddingLeft() - getPaddingRight()) {
                mLineHeight.add(lineHeight);
                mAllViews.add(lineViews);
                lineWidth = 0;
                lineHeight = childHeight + lp.topMargin + lp.bottomMargin;
                lineViews = new ArrayList<>();
            }
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
            lineViews.add(childAt);
        }

        //记录最后一行
        mLineHeight.add(lineHeight);
        mAllViews.add(lineViews);

        //设置子view的位置
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineNum = mAllViews.size();
        for(int i=0;i<lineNum;i++){
            lineViews = mAllViews.get(i);
            lineHeight = mLineHeight.get(i);
            for(int k=0;k<lineViews.size();k++){
                View child = lineViews.get(k);
                // GONE children are skipped only here; they were still counted in the line widths
                // above.
                if(child.getVisibility()==GONE){
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();
                child.layout(lc, tc, rc, bc);
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            left = getPaddingLeft();
            top += lineHeight;
        }

    }

    /**
     * 与当前ViewGroup对应的LayoutParams
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get MarginLayoutParams, so their margin attributes are read
        // and the casts in onMeasure and onLayout succeed.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added in code without layout params get MarginLayoutParams too.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

}
