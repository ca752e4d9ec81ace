/*
 * Holds one wallet history entry, with its description, amount and time all as strings, and hands
 * itself to the TypeFactory overload for this class.
 */
package com.talvotia.repairer.model;

import com.talvotia.repairer.type.TypeFactory;

public class ItemWalletRecord implements Visitable {

    private String content;
    /**
     * The amount is a string, so no rounding or sign handling happens here.
     */
    private String money;
    private String time;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public int type(TypeFactory typeFactory) {
        return typeFactory.type(this);
    }
}
