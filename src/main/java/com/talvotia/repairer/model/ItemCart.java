/*
 * Carries one cart row's product id, model, name, quantity and unit price, and reports its kind
 * through the TypeFactory overload chosen by its own class.
 */
package com.talvotia.repairer.model;

import com.talvotia.repairer.type.TypeFactory;

/**
 * One cart row. goodsId is the cart's productId; goodsPrice is the unit price as a plain decimal
 * string, since it goes into BigDecimal.
 */
public class ItemCart implements Visitable {

    private long goodsId;
    private String goodsModel;
    private String goodsName;
    /**
     * The quantity is taken as given; the setter applies no range, so zero or negative counts are
     * stored unchanged.
     */
    private int goodsNum;
    private String goodsPrice;

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsModel() {
        return goodsModel;
    }

    public void setGoodsModel(String goodsModel) {
        this.goodsModel = goodsModel;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    /**
     * The static type of this is ItemCart, so the factory's ItemCart overload supplies the
     * returned int.
     */
    @Override
    public int type(TypeFactory typeFactory) {
        return typeFactory.type(this);
    }
}
