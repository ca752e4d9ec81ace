/*
 * Maps each list item model to an int view type and builds the matching BaseViewHolder for that
 * type. Every model has its own type overload, which the compiler picks from the argument's static
 * type. createViewHolder takes a value returned by those overloads, plus the item's view, and
 * returns the holder that binds it.
 */
package com.talvotia.repairer.type;

import android.view.View;

import com.talvotia.repairer.holder.BaseViewHolder;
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
 * @说明 定义TypeFactory类，用来选择item的类型并创建一个新的ViewHolder对象
 */

public interface TypeFactory {
    int type(ItemOrder itemOrder);

    int type(ItemGoods itemGoods);

    int type(ItemGoodsType itemGoodsType);

    int type(ItemProblemImg itemProblemImg);

    int type(ItemWithdraw itemWithdraw);

    int type(ItemWalletRecord itemWalletRecord);

    int type(ItemAliAccount itemAliAccount);

    int type(ItemMallOrderProduct itemMallorderProduct);

    int type(ItemImg itemImg);

    int type(ItemCart itemCart);

    int type(PopBean popBean);

    int type(ShareItem shareItem);

    int type(ItemGroup itemGroup);

    int type(ItemYyInfo.DataBean yyInfo);

    /**
     * type should be a value returned by one of the type overloads; each implementation decides
     * what happens for any other value.
     */
    BaseViewHolder createViewHolder(int type, View view);
}
