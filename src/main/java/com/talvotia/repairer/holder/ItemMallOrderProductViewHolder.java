/*
 * Binds a product line of a mall order. A payload list of exactly one entry triggers a
 * quantity-only refresh; any other list redraws name, price, the getProductGuige text, quantity,
 * image and button visibility. After either path the plus and minus buttons are tagged with the
 * position and wired to the adapter's listener.
 */
package com.talvotia.repairer.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvotia.repairer.R;
import com.talvotia.repairer.adapter.CommonAdapter;
import com.talvotia.repairer.config.GlideApp;
import com.talvotia.repairer.model.ItemMallOrderProduct;

import java.util.List;

public class ItemMallOrderProductViewHolder extends BaseViewHolder<ItemMallOrderProduct> {


    public ItemMallOrderProductViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setUpView(ItemMallOrderProduct itemMallOrderProduct, int position, CommonAdapter adapter, List<Integer> payloads) {

        View rootView = getView(R.id.root_view);
        TextView productName = (TextView) getView(R.id.product_name);
        TextView productPrice = (TextView) getView(R.id.product_price);
        TextView productGuige = (TextView) getView(R.id.product_guige);
        TextView productNum = (TextView) getView(R.id.product_num);
        ImageView productImg = (ImageView) getView(R.id.product_img);
        ImageView producMinusBtn = (ImageView) getView(R.id.minus_btn);
        ImageView productPlusBtn = (ImageView) getView(R.id.plus_btn);

        // Quantity-only path: the plus button's visibility is left as the full bind set it.
        if (payloads.size() == 1) {

            int num = itemMallOrderProduct.getProductNum();
            // The count is shown with an "x " prefix, so 3 appears as "x 3".
            productNum.setText("x " + itemMallOrderProduct.getProductNum());

            // Zero or a negative count hides the minus button; any positive count shows it.
            if (num <= 0) {

                producMinusBtn.setVisibility(View.GONE);
            } else {

                producMinusBtn.setVisibility(View.VISIBLE);
            }
        } else {

            productName.setText(itemMallOrderProduct.getProductName());
            productPrice.setText(itemMallOrderProduct.getProductPrice());
            productGuige.setText(itemMallOrderProduct.getProductGuige());
            productNum.setText("x " + itemMallOrderProduct.getProductNum());
            // On a full bind the single isMinusFlag value decides both buttons together, shown or
            // hidden.
            producMinusBtn.setVisibility(itemMallOrderProduct.isMinusFlag() ? View.VISIBLE : View.GONE);
            productPlusBtn.setVisibility(itemMallOrderProduct.isMinusFlag() ? View.VISIBLE : View.GONE);

            // No error image is set here, unlike the other Glide loads in these holders.
            GlideApp.with(adapter.getmContext()).load(itemMallOrderProduct.getProductImg()).into(productImg);
        }


        producMinusBtn.setTag(position);
        producMinusBtn.setOnClickListener(adapter.getOnClickListener());
        productPlusBtn.setTag(position);
        productPlusBtn.setOnClickListener(adapter.getOnClickListener());
    }

}
