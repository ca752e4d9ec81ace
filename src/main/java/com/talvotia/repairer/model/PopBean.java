/*
 * Holds one popup menu row, with a numeric id, its label and a selected flag, and hands itself to
 * the TypeFactory overload for this class.
 */
package com.talvotia.repairer.model;

import com.talvotia.repairer.type.TypeFactory;

/**
 * One row of a bottom popup menu, e.g. "相册获取" (id 1) or "相机拍照" (id 2).
 */
public class PopBean implements Visitable {

    private int id;
    private String itemName;
    /**
     * Has a getter but no setter, so it stays false unless filled reflectively.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public int type(TypeFactory typeFactory) {
        return typeFactory.type(this);
    }
}
