/*
 * Uses each item's layout resource id as its view type, so one int names both the layout and the
 * holder. The type overloads return that id, and createViewHolder switches on it to build the
 * holder class for that layout around the given view. There are 14 overloads and 14 cases, matched
 * one to one. A new item model needs a new overload in TypeFactory, an implementation here and a
 * matching case; without the case, createViewHolder returns null for it.
 */
package com.talvotia.repairer.type;

import android.view.View;

import com.talvotia.repairer.R;
import com.talvotia.repairer.holder.BaseViewHolder;
import com.talvotia.repairer.holder.ItemAliAccountViewHolder;
import com.talvotia.repairer.holder.ItemCartViewHolder;
import com.talvotia.repairer.holder.ItemGoodsTypeViewHolder;
import com.talvotia.repairer.holder.ItemGoodsViewHolder;
import com.talvotia.repairer.holder.ItemGroupViewHolder;
import com.talvotia.repairer.holder.ItemImgViewHolder;
import com.talvotia.repairer.holder.ItemMallOrderProductViewHolder;
import com.talvotia.repairer.holder.ItemOrderViewHolder;
import com.talvotia.repairer.holder.ItemProblemImgViewHolder;
import com.talvotia.repairer.holder.ItemWalletRecordViewHolder;
import com.talvotia.repairer.holder.ItemWithdrawViewHolder;
import com.talvotia.repairer.holder.ItemYyInfoViewHolder;
import com.talvotia.repairer.holder.PopIdVerifyViewHolder;
import com.talvotia.repairer.holder.ShareItemHolder;
import com.talvotia.repairer.model.ItemAliAccount;
import com.talvotia.repairer.model.ItemCart;
import com.talvotia.repairer.model.ItemGoods;
import com.talvotia.repairer.model.ItemGoodsType;
import com.talvotia.repairer.model.ItemGroup;
import com.talvotia.repairer.model.ItemImg;
import com.talvotia.repairer.model.ItemMallOrderProduct;
import com.talvotia.repairer.model.ItemOrder;
import com.talvotia.repairer.model.ItemProblemImg;
import com.talvotia.repairer.model.ItemWalletRecord;
import com.talvotia.repairer.model.ItemWithdraw;
import com.talvotia.repairer.model.ItemYyInfo;
import com.talvotia.repairer.model.PopBean;
import com.talvotia.repairer.model.ShareItem;

/**
 * 列表item类型与ViewHolder的对应关系
 */
public class TypeFactoryForList implements TypeFactory {
    @Override
    public int type(ItemOrder itemOrder) {
        // Returning the layout id keeps view types distinct across models, because each of the 14
        // models maps to a different layout.
        return R.layout.item_order;
    }

    @Override
    public int type(ItemGoods itemGoods) {
        return R.layout.item_goods;
    }

    @Override
    public int type(ItemGoodsType itemGoodsType) {
        return R.layout.item_goods_type;
    }

    @Override
    public int type(ItemProblemImg itemProblemImg) {
        return R.layout.item_problemimg;
    }

    @Override
    public int type(ItemWithdraw itemWithdraw) {
        return R.layout.item_withdraw;
    }

    @Override
    public int type(ItemWalletRecord itemWalletRecord) {
        return R.layout.item_wallet_record;
    }

    @Override
    public int type(ItemAliAccount itemAliAccount) {
        return R.layout.item_ali_account;
    }

    @Override
    public int type(ItemMallOrderProduct itemMallorderProduct) {
        return R.layout.item_mall_order_product;
    }

    @Override
    public int type(ItemImg itemImg) {
        return R.layout.item_img;
    }

    @Override
    public int type(ItemCart itemCart) {
        return R.layout.item_cart;
    }

    /**
     * PopBean rows use the identity-verification popup layout, and createViewHolder builds a
     * PopIdVerifyViewHolder for them.
     */
    @Override
    public int type(PopBean popBean) {
        return R.layout.item_popup_idverify;
    }

    /**
     * ShareItem is the only model whose layout name does not start with item_; its holder is
     * ShareItemHolder.
     */
    @Override
    public int type(ShareItem shareItem) {
        return R.layout.layout_share;
    }

    @Override
    public int type(ItemGroup itemGroup) {
        return R.layout.item_group;
    }

    /**
     * This overload takes the nested DataBean of ItemYyInfo, not ItemYyInfo itself.
     */
    @Override
    public int type(ItemYyInfo.DataBean yyInfo){return  R.layout.item_yy_info; }


    @Override
    public BaseViewHolder createViewHolder(int type, View view) {
        // A switch on R.layout values needs them to be compile-time constants, which resource ids
        // are in an application module.
        switch (type) {
            case R.layout.item_order:
                return new ItemOrderViewHolder(view);
            case R.layout.item_goods:
                return new ItemGoodsViewHolder(view);
            case R.layout.item_goods_type:
                return new ItemGoodsTypeViewHolder(view);
            case R.layout.item_problemimg:
                return new ItemProblemImgViewHolder(view);
            case R.layout.item_withdraw:
                return new ItemWithdrawViewHolder(view);
            case R.layout.item_wallet_record:
                return new ItemWalletRecordViewHolder(view);
            case R.layout.item_ali_account:
                return new ItemAliAccountViewHolder(view);
            case R.layout.item_mall_order_product:
                return new ItemMallOrderProductViewHolder(view);
            case R.layout.item_img:
                return new ItemImgViewHolder(view);
            case R.layout.item_cart:
                return new ItemCartViewHolder(view);
            case R.layout.item_popup_idverify:
                return new PopIdVerifyViewHolder(view);
            case R.layout.layout_share:
                return new ShareItemHolder(view);
            case R.layout.item_group:
                return new ItemGroupViewHolder(view);
            case R.layout.item_yy_info:
                return new ItemYyInfoViewHolder(view);
            // Any type not returned by the overloads above yields null instead of a holder, so
            // callers must pass a value that came from type().
            default:
                return null;
        }
    }
}
