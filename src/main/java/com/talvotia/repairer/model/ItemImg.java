package com.talvotia.repairer.model;

import com.talvotia.repairer.type.TypeFactory;

/**
 * A titled picture; width is the side of the square it is drawn in, in pixels.
 */
public class ItemImg implements Visitable {

    private String name;
    private String img;
    private int width;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public int type(TypeFactory typeFactory) {
        return typeFactory.type(this);
    }
}
