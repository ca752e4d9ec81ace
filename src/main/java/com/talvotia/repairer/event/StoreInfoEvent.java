/*
 * Bundles four strings (phone, address, bankingHours and xiugeHours), set together by the
 * constructor and each replaceable through its setter; no value is checked or trimmed.
 */
package com.talvotia.repairer.event;

public class StoreInfoEvent {
    private String phone;
    private String address;
    private String bankingHours;
    private String xiugeHours;

    /**
     * All four parameters are Strings, so the compiler cannot catch swapped arguments; the order
     * is phone, address, bankingHours, xiugeHours.
     */
    public StoreInfoEvent(String phone, String address, String bankingHours, String xiugeHours) {
        this.phone = phone;
        this.address = address;
        this.bankingHours = bankingHours;
        this.xiugeHours = xiugeHours;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBankingHours() {
        return bankingHours;
    }

    public void setBankingHours(String bankingHours) {
        this.bankingHours = bankingHours;
    }

    public String getXiugeHours() {
        return xiugeHours;
    }

    public void setXiugeHours(String xiugeHours) {
        this.xiugeHours = xiugeHours;
    }
}
