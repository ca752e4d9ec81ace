/*
 * Shows a cart popup: a list from the caller's adapter, a count badge and a total price, placed
 * above an anchor view. The constructor saves the count and price before initView, because
 * initView copies them into the badge and the price text. setCartNum later rewrites both fields
 * and both views together. All click handling goes to the single listener passed in. setPopConfig
 * measures the content, which must already be inflated, and showUp uses that measured size.
 */
package com.talvotia.repairer.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvotia.repairer.R;
import com.talvotia.repairer.adapter.CommonAdapter;

public class PopupWindowViewCart extends PopupWindow{
    private View parentView;
    private Context mContext;
    private int popupWidth;
    private int popupHeight;
    private RecyclerView recyclerView;
    private MyLinearLayoutManager linearLayoutManager;
    private TextView total_price,cart_num_text;
    private View cart_num_view;
    private View cart_view,jiesuan_btn,clear_cart_btn;
    private int cartNum;
    private String priceStr;
    private View space_view;


    /**
     * @param context
     * @param adapter
     * @param width
     * @param height
     */
    public PopupWindowViewCart(Context context, CommonAdapter adapter, int cartNum, String priceStr, int width, int height,View.OnClickListener listener){
        super(context);
        this.mContext = context;
        // These fields must be set before initView runs, because initView reads them to fill the
        // badge.
        this.cartNum = cartNum;
        this.priceStr = priceStr;
        initView(context,listener);
        setPopConfig(width,  height);
        initData(context, adapter, cartNum );
    }

    private void initView(Context context,View.OnClickListener listener) {
        parentView = View.inflate(context, R.layout.layout_popup_window_cart,null);
        // The cast requires the layout's popup_window_list to be a MaxHeightRecyclerView; any
        // other type throws ClassCastException here.
        recyclerView = (MaxHeightRecyclerView) parentView.findViewById(R.id.popup_window_list);
        cart_num_view = parentView.findViewById(R.id.cart_num_view);
        cart_num_text = parentView.findViewById(R.id.cart_num_text);
        total_price = parentView.findViewById(R.id.total_price);
        // A count of 0 hides the whole badge view. The text is still set, so showing the badge
        // later only needs a visibility change.
        cart_num_view.setVisibility(cartNum ==0?View.GONE:View.VISIBLE);
        cart_num_text.setText(String.valueOf(cartNum));
        total_price.setText(priceStr);
        cart_view = parentView.findViewById(R.id.cart_view);
        jiesuan_btn = parentView.findViewById(R.id.jiesuan_btn);
        clear_cart_btn = parentView.findViewById(R.id.clear_cart_btn);
        space_view = parentView.findViewById(R.id.space_view);
        // The same caller listener is attached to the cart area, the settle button, the clear
        // button and the spacer.
        cart_view.setOnClickListener(listener);
        jiesuan_btn.setOnClickListener(listener);
        clear_cart_btn.setOnClickListener(listener);
        space_view.setOnClickListener(listener);
        setContentView(parentView);
    }

    private void initData(Context context, CommonAdapter adapter, int cartNum ) {
        linearLayoutManager = new MyLinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }


    /**
     * This is the same badge rule as initView. For example, setCartNum(0, "0.00") hides the badge
     * but still writes "0" and the price into their views.
     */
    public void setCartNum(int cartNum,String total_price){
        this.cartNum = cartNum;
        this.priceStr = total_price;
        cart_num_view.setVisibility(cartNum ==0?View.GONE:View.VISIBLE);
        cart_num_text.setText(String.valueOf(cartNum));
        this.total_price.setText(total_price);
    }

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
        // This puts the popup's bottom on the anchor's top and its centre on the anchor's left
        // edge. For example, an anchor at (300, 1000) with a 200x400 popup gives x = 200 and y =
        // 600.
        int x = location[0] - popupWidth / 2;
        int y = location[1] - popupHeight;
        this.showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
    }

    public void showUp2(View parent,int width, int height) {
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // This centres the popup over the anchor using the caller's width and not the measured
        // one. For example, an anchor at x = 100 that is 80 wide, with width 200, gives x = 40.
        int x = location[0] + parent.getWidth()/2 - width/2;
        int y = location[1] - height;
        this.showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
    }
}
