/*
 * Holds one withdrawal record, with the account name, creation time, amount and status all as
 * strings, and reports its kind through the TypeFactory overload for this class.
 */
package com.talvotia.repairer.model;

import com.talvotia.repairer.type.TypeFactory;

public class ItemWithdraw implements Visitable {

    private String accountName;
    private String createTime;
    /**
     * Amount and status are kept as text, not as a number or code, so they are shown or compared
     * exactly as supplied.
     */
    private String withdrawMoney;
    private String withdrawStatus;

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

    public String getWithdrawMoney() {
        return withdrawMoney;
    }

    public void setWithdrawMoney(String withdrawMoney) {
        this.withdrawMoney = withdrawMoney;
    }

    public String getWithdrawStatus() {
        return withdrawStatus;
    }

    public void setWithdrawStatus(String withdrawStatus) {
        this.withdrawStatus = withdrawStatus;
    }

    @Override
    public int type(TypeFactory typeFactory) {
        return typeFactory.type(this);
    }
}
