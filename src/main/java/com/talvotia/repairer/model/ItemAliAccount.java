/*
 * Holds one account row, with an id, an account name and a creation time string, and reports its
 * kind by handing itself to a TypeFactory.
 */
package com.talvotia.repairer.model;

import com.talvotia.repairer.type.TypeFactory;

public class ItemAliAccount implements Visitable {

    private long id;
    private String accountName;
    private String createTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Passing this picks the factory overload for ItemAliAccount at compile time.
     */
    @Override
    public int type(TypeFactory typeFactory) {
        return typeFactory.type(this);
    }
}
