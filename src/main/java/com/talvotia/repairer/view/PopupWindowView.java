/*
 * Shows a list in a popup window and places it above an anchor view. The constructor inflates the
 * layout, configures the window, then gives the list a layout manager and the caller's adapter.
 * This order matters: setPopConfig measures the inflated view, and initData needs the list that
 * initView found. showUp uses the size measured during setup, while showUp2 takes the size from
 * its caller.
 */
package com.talvotia.repairer.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.talvotia.repairer.R;
import com.talvotia.repairer.adapter.CommonAdapter;

public class PopupWindowView extends PopupWindow{
    private View parentView;
    private Context mContext;
    private int popupWidth;
    private int popupHeight;
    private View dismissView;
    private RecyclerView recyclerView;
    private MyLinearLayoutManager linearLayoutManager;

    /**
     * @param context
     * @param adapter
     * @param width
     * @param height
     * @param isDismiss 点击 dismiss_pop 区域是否关闭弹窗，否则隐藏该区域
     */
    public PopupWindowView(Context context, CommonAdapter adapter, int width, int height, boolean isDismiss){
        super(context);
        this.mContext = context;
        initView(context, isDismiss);
        setPopConfig(width,  height);
        initData(context, adapter);
    }

    private void initView(Context context, boolean isDismiss) {
        parentView = View.inflate(context, R.layout.layout_popup_window,null);
        recyclerView = parentView.findViewById(R.id.popup_window_list);
        dismissView = parentView.findViewById(R.id.dismiss_pop);
        // When isDismiss is true, tapping the dismiss area closes the popup. Otherwise that area
        // is set to GONE, so it takes no space in the layout.
        if(isDismiss){
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupWindowView.super.dismiss();
                }
            });
        }else{
            dismissView.setVisibility(View.GONE);
        }
        setContentView(parentView);
    }

    private void initData(Context context, CommonAdapter adapter) {
        linearLayoutManager = new MyLinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * This forwards to the layout manager made in initData. The constructor always creates that
     * manager first.
     */
    public void setScrollEnable(boolean enable){
        linearLayoutManager.setScrollEnabled(enable);
    }

    private void setPopConfig(int width,int height){
        this.setWidth(width);
        this.setHeight(height);

        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xcc000000);
        this.setBackgroundDrawable(dw);
        this.setOutsideTouchable(true);
        //计算parentView的高宽
        parentView.measure( 0, 0);
        popupHeight = parentView.getMeasuredHeight();
        popupWidth = parentView.getMeasuredWidth();
    }

    public void showUp(View parent) {
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // This puts the popup's bottom on the anchor's top and the popup's horizontal centre on
        // the anchor's left edge. For example, an anchor at (300, 1000) with a 200x400 popup gives
        // x = 200 and y = 600.
        int x = location[0] - popupWidth / 2;
        int y = location[1] - popupHeight;
        this.showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
    }

    public void showUp2(View parent,int width, int height) {
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // This centres a popup of the given width over the anchor's middle. For example, an anchor
        // at x = 100 that is 80 wide, with a popup 200 wide, gives x = 100 + 40 - 100 = 40.
        int x = location[0] + parent.getWidth()/2 - width/2;
        int y = location[1] - height;
        this.showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
    }
}
