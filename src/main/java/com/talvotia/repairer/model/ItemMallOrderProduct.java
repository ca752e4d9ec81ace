/*
 * Holds one line of a parts order, with its item and order ids, spec, image, name, quantity, unit
 * price and status, and hands itself to the TypeFactory overload for this class.
 */
package com.talvotia.repairer.model;

import com.talvotia.repairer.type.TypeFactory;

/**
 * One line of a parts order. id and orderId are the order item's and the mall order's ids, sent
 * back by updateOrderInfo; minusFlag shows the +/- buttons.
 */
public class ItemMallOrderProduct implements Visitable {

    private long id;
    private long orderId;
    private String productGuige;
    private String productImg;
    private String productName;
    /**
     * Quantity is a plain int that the setter stores as given, while the price beside it stays a
     * string.
     */
    private int productNum;
    private String productPrice;
    private int orderStatus;
    /**
     * Defaults to false, so the plus and minus buttons stay hidden until setMinusFlag(true) is
     * called.
     */
    private boolean minusFlag;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getProductGuige() {
        return productGuige;
    }

    public void setProductGuige(String productGuige) {
        this.productGuige = productGuige;
    }

    public String getProductImg() {
        return productImg;
    }

    public void setProductImg(String productImg) {
        this.productImg = productImg;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getProductNum() {
        return productNum;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public boolean isMinusFlag() {
        return minusFlag;
    }

    public void setMinusFlag(boolean minusFlag) {
        this.minusFlag = minusFlag;
    }

    /**
     * Passing this lets overload resolution pick the factory method for ItemMallOrderProduct, and
     * that method's int becomes the result.
     */
    @Override
    public int type(TypeFactory typeFactory) {
        return typeFactory.type(this);
    }
}
