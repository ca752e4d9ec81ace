/*
 * Measures an image view so that its height follows the drawable's aspect ratio at the width it is
 * given.
 */
package com.talvotia.repairer.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Description: 自适应高度的imageview
 */

public class ResizableImageView extends AppCompatImageView {

    public ResizableImageView(Context context) {
        super(context);
    }

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * The width is the spec's size whatever the mode is. The height is rounded up, so width 100
     * with a 3x1 image gives 33.33, which becomes 34.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();

        if (d != null) {

            //得到继承下来的宽度数值
            int width = View.MeasureSpec.getSize(widthMeasureSpec);

            //按图片宽高比计算高度
            int height = (int) Math.ceil((float) width * (float) d.getIntrinsicHeight() / (float) d.getIntrinsicWidth());

            //设置测量结果
            setMeasuredDimension(width, height);

        } else {
            // With no drawable there is no ratio to use, so ImageView's normal measuring applies.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
