/*
 * Binds a goods-list row in one of two ways. A payload list with exactly one entry means only the
 * quantity changed, so just the count and the minus button are refreshed; any other list redraws
 * the whole row. An item with id 0 is drawn as a category header showing only its type name, any
 * other as a full goods entry with image, price, sales and quantity controls. The plus, minus and
 * row views take the adapter's listener on every call.
 */
package com.talvotia.repairer.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvotia.repairer.R;
import com.talvotia.repairer.adapter.CommonAdapter;
import com.talvotia.repairer.config.GlideApp;
import com.talvotia.repairer.model.ItemGoods;

import java.util.List;

public class ItemGoodsViewHolder extends BaseViewHolder<ItemGoods> {


    public ItemGoodsViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setUpView(ItemGoods itemGoods, int position, CommonAdapter adapter, List<Integer> payloads) {

        View rootView = getView(R.id.root_view);
        ImageView img = (ImageView) getView(R.id.img);
        TextView goodsName = (TextView) getView(R.id.goods_name);
        TextView typeName = (TextView) getView(R.id.type_name);
        TextView goodsModel = (TextView) getView(R.id.goods_model);
        TextView goodsPrice = (TextView) getView(R.id.goods_price);
        TextView goodsNum = (TextView) getView(R.id.goods_num);
        TextView saleNum = (TextView) getView(R.id.sale_num);
        ImageView plusBtn = (ImageView) getView(R.id.plus_btn);
        ImageView minusBtn = (ImageView) getView(R.id.minus_btn);
        View goodsInfo = getView(R.id.goods_info);

        // Partial update: name, image and header state stay as last drawn.
        if (payloads.size() == 1) {

            // With a count of 0 the count and minus button disappear, leaving only plus; at 2 both
            // show and the count reads "2".
            if (itemGoods.getNum() == 0) {
                goodsNum.setVisibility(View.GONE);
                minusBtn.setVisibility(View.GONE);
            } else {
                goodsNum.setVisibility(View.VISIBLE);
                minusBtn.setVisibility(View.VISIBLE);
            }

            goodsNum.setText(String.valueOf(itemGoods.getNum()));
        } else {


            // Id 0 marks a header row; goodsInfo is hidden and the goods fields are left as they
            // were.
            if (itemGoods.getId() == 0) {
                typeName.setText(itemGoods.getTypeName());
                typeName.setVisibility(View.VISIBLE);
                goodsInfo.setVisibility(View.GONE);
            } else {

                goodsInfo.setVisibility(View.VISIBLE);

                if (itemGoods.getNum() == 0) {
                    goodsNum.setVisibility(View.GONE);
                    minusBtn.setVisibility(View.GONE);
                } else {
                    goodsNum.setVisibility(View.VISIBLE);
                    minusBtn.setVisibility(View.VISIBLE);
                }

                goodsNum.setText(String.valueOf(itemGoods.getNum()));
                goodsName.setText(itemGoods.getName());
                goodsModel.setText(itemGoods.getGoodsModel());
                goodsPrice.setText(itemGoods.getPrice());
                saleNum.setText(itemGoods.getSaleNum());

                // A failed image load shows the launcher icon instead.
                GlideApp.with(adapter.getmContext())
                        .load(itemGoods.getImg())
                        .error(R.mipmap.ic_launcher_round)
                        .into(img);


                // An empty type name hides the label, so a goods entry only carries a heading when
                // it has one.
                if (!itemGoods.getTypeName().equals("")) {
                    typeName.setText(itemGoods.getTypeName());
                    typeName.setVisibility(View.VISIBLE);
                } else {
                    typeName.setVisibility(View.GONE);
                }
            }
        }

        // Runs after both paths, so the tags always hold the position of the current bind.
        plusBtn.setTag(position);
        plusBtn.setOnClickListener(adapter.getOnClickListener());
        minusBtn.setTag(position);
        minusBtn.setOnClickListener(adapter.getOnClickListener());
        rootView.setTag(position);
        rootView.setOnClickListener(adapter.getOnClickListener());


    }
}
