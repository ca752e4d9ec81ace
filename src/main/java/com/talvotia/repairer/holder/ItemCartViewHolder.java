/*
 * Binds a cart row: writes name, model, price and quantity, and hands the plus and minus buttons
 * to the adapter's click listener with the row position as tag.
 */
package com.talvotia.repairer.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvotia.repairer.R;
import com.talvotia.repairer.adapter.CommonAdapter;
import com.talvotia.repairer.model.ItemCart;

import java.util.List;

public class ItemCartViewHolder extends BaseViewHolder<ItemCart> {


    public ItemCartViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setUpView(ItemCart itemCart, int position, CommonAdapter adapter, List<Integer> payloads) {


        TextView mGoodsName = (TextView) getView(R.id.goods_name);
        TextView mGoodsModel = (TextView) getView(R.id.goods_model);
        TextView mGoodsPrice = (TextView) getView(R.id.goods_price);
        TextView mGoodsNum = (TextView) getView(R.id.goods_num);
        ImageView mPlusBtn = (ImageView) getView(R.id.plus_btn);
        ImageView mMinusBtn = (ImageView) getView(R.id.minus_btn);

        mGoodsName.setText(itemCart.getGoodsName());
        mGoodsModel.setText(itemCart.getGoodsModel());
        mGoodsPrice.setText(itemCart.getGoodsPrice());
        // The quantity goes through String.valueOf because an int passed to setText would be read
        // as a string resource id.
        mGoodsNum.setText(String.valueOf(itemCart.getGoodsNum()));

        // Both buttons get the adapter's listener; the tag holds the position so it can find the
        // item to change.
        mPlusBtn.setTag(position);
        mPlusBtn.setOnClickListener(adapter.getOnClickListener());
        mMinusBtn.setTag(position);
        mMinusBtn.setOnClickListener(adapter.getOnClickListener());
    }
}
