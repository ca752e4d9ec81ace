/*
 * A RecyclerView whose height can be capped by a layout attribute; when the cap is positive,
 * measurement is limited to it.
 */
package com.talvotia.repairer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.talvotia.repairer.R;

public class MaxHeightRecyclerView extends RecyclerView {

    private int mMaxHeight;

    public MaxHeightRecyclerView(final Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MaxHeightRecyclerView(final Context context, final AttributeSet attrs,
                                 final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }


    private void initialize(final Context context, final AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);

        // Reads index 0 of the styleable. When the attribute is absent the value stays 0, and
        // match_parent or wrap_content give negative values, so none of these set a cap.
        mMaxHeight = a.getLayoutDimension(0, mMaxHeight);

        a.recycle();
    }


    @Override
    protected void onMeasure(final int widthSpec, final int heightSpec) {
        int actualHeightSpec = heightSpec;
        if (mMaxHeight > 0) {
            // AT_MOST replaces the parent's height spec entirely, so the list can be shorter than
            // the cap but never taller.
            actualHeightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, actualHeightSpec);
    }

}
