/*
 * Wraps a single image string for one problem photo and reports its kind through the TypeFactory
 * overload chosen by its class.
 */
package com.talvotia.repairer.model;

import com.talvotia.repairer.type.TypeFactory;

/**
 * One photo of the customer's problem description.
 */
public class ItemProblemImg implements Visitable {

    private String img;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    @Override
    public int type(TypeFactory typeFactory) {
        return typeFactory.type(this);
    }
}
