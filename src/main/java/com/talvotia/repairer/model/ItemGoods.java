/*
 * Describes one shop product row, with its id, name, model, image, stock count, sales and price,
 * and reports its kind through the TypeFactory overload for this class.
 */
package com.talvotia.repairer.model;

import com.talvotia.repairer.type.TypeFactory;

/**
 * One product row of the shop. An id of 0 marks a category header row; typeName is "" unless set,
 * because the holder compares it with "".
 */
public class ItemGoods implements Visitable {

    private long id;
    private String name;
    private String goodsModel;
    private String img;
    private int num;
    /**
     * Sales count and price are kept as strings and are not parsed here, so their formatting comes
     * straight from whoever sets them.
     */
    private String saleNum;
    private String price;
    /**
     * Because of this initializer, a row built without setTypeName reads back as empty rather than
     * null; calling the setter with null removes that guarantee.
     */
    private String typeName = "";

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGoodsModel() {
        return goodsModel;
    }

    public void setGoodsModel(String goodsModel) {
        this.goodsModel = goodsModel;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(String saleNum) {
        this.saleNum = saleNum;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    @Override
    public int type(TypeFactory typeFactory) {
        return typeFactory.type(this);
    }
}
