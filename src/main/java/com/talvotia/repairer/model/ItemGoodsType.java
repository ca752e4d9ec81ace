/*
 * Holds one product category, with an id, a name and a selected flag that is false until
 * setSelected changes it, and hands itself to the matching TypeFactory overload.
 */
package com.talvotia.repairer.model;

import com.talvotia.repairer.type.TypeFactory;

public class ItemGoodsType implements Visitable {

    private long id;
    private String name;
    private boolean selected;

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int type(TypeFactory typeFactory) {
        return typeFactory.type(this);
    }
}
