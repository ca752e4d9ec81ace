package com.talvotia.repairer.event;

/**
 * Posted by ShopActivity when a cart row's count changes; num is the new count (0 when removed).
 */
public class UpdateCartEvent {

    private long productId;
    private int num;

    public UpdateCartEvent(long productId, int num) {
        this.productId = productId;
        this.num = num;
    }

    public long getProductId() {
        return productId;
    }

    public int getNum() {
        return num;
    }
}
