/*
 * Sets spacing around each RecyclerView item by filling the offsets Rect from the item's position.
 * The item at adapter position 0 gets only a bottom gap. Every other item gets a top gap and a
 * left gap, and items at even layout positions also get a right gap. A position of -1
 * (RecyclerView.NO_POSITION) also falls into the second branch.
 */
package com.tuya.smart.personal.base.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tuya.smart.android.common.utils.L;

//间隙设置（只适用于RecycleView）
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public static final String TAG="SpaceItemDecoration";

    private int space;// 间距

    private int spaceCount = 0;
    /**
     * Divisor for the parity test that decides whether an item gets a right gap.
     */
    private static final int EVEN_NUM = 2;// RecycleView的布局列数
    /**
     * Subtracted from the first item's bottom gap and added to the side gaps of the other items.
     */
    private static final int EXTRA = 5;// 额外偏移量

    /**
     * @param space rect顶部偏移和底部偏移的高度
     */
    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    /**
     *
     * @param space rect 顶部偏移和底部偏移的高度
     */
    public SpaceItemDecoration(int space,int spaceCount){
        this.space=space;
        this.spaceCount = spaceCount;
    }

    /**
     *
     * @param outRect 矩形(确定偏移距离的大小)
     * @param view 用于计算偏移(的view)
     * @param parent Recycleview对象
     * @param state Recycleview当前状态
     */
    @Override
    public void getItemOffsets(Rect outRect, View view,RecyclerView parent,RecyclerView.State state) {

        //获取在Adapter中的位置
        int pos = parent.getChildAdapterPosition(view);

        L.d(TAG,"pos---"+pos);

        if (pos == 0) {//头部

            //左右及顶部不偏移
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 0;
            // With space 20 the bottom gap is 15; a space below 5 gives a negative gap, which
            // pulls the next row up.
            outRect.bottom = space - EXTRA;

        }else{
            L.d(TAG,"childposition----"+parent.getChildLayoutPosition(view));

            outRect.top = space;//顶部空白

            // With space 20: layout position 2 gets top 20, left 25 and right 25; position 3 gets
            // top 20 and left 25, and its right is not set in this branch.
            if(parent.getChildLayoutPosition(view) % EVEN_NUM == 0){//注意：依赖布局数，grid layout 列数改变这里也需要修改
                outRect.left = space + EXTRA ;
                //有右外边界
                outRect.right = space + EXTRA;
            }else{
                //给左边添加右边同样的距离，区别在于，不需要设置右外边界
                outRect.left = space + EXTRA;
            }

        }
    }
}
