/*
 * Holds one service order row: its ids, the order number, the customer's name, address and mobile,
 * the status in two forms and the order time, and hands itself to the TypeFactory overload for
 * this class.
 */
package com.talvotia.repairer.model;

import com.talvotia.repairer.type.TypeFactory;

/**
 * One service order of the order list. id is the service order's id and userId the customer's,
 * which the row buttons send on; orderStatus is the label and orderStatusInt the server code.
 */
public class ItemOrder implements Visitable {

    private long id;
    private long userId;
    /**
     * The order number is a string kept apart from the numeric id, so it can be shown as is
     * without touching the id that the buttons send.
     */
    private String orderNo;
    private String userName;
    private String userAddress;
    private String userMobile;
    /**
     * The label and the code are set independently; neither setter updates the other, so callers
     * must keep the pair in step.
     */
    private String orderStatus;
    private int orderStatusInt;
    /**
     * Order time is stored as the given string and is neither parsed nor formatted here.
     */
    private String orderTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getOrderStatusInt() {
        return orderStatusInt;
    }

    public void setOrderStatusInt(int orderStatusInt) {
        this.orderStatusInt = orderStatusInt;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    @Override
    public int type(TypeFactory typeFactory) {
        return typeFactory.type(this);
    }
}
