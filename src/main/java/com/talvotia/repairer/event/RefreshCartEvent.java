/*
 * Holds a price kept as a String and a boolean add-cart flag, both set at construction and
 * replaceable through setters.
 */
package com.talvotia.repairer.event;

public class RefreshCartEvent {

    private boolean addCartFlag;
    private String price;

    /**
     * Argument order is price, then flag, the reverse of the field declarations.
     */
    public RefreshCartEvent(String price, boolean addCartFlag) {
        this.addCartFlag = addCartFlag;
        this.price = price;
    }

    public boolean isAddCartFlag() {
        return addCartFlag;
    }

    public void setAddCartFlag(boolean addCartFlag) {
        this.addCartFlag = addCartFlag;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
