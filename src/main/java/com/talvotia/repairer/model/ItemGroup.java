/*
 * Exposes a model name with its new and spare part counts through getters only; with no setters,
 * the fields keep null and 0 unless they are filled reflectively.
 */
package com.talvotia.repairer.model;

import com.talvotia.repairer.type.TypeFactory;

/**
 * A model with its counts of new and spare parts.
 */
public class ItemGroup implements Visitable {

    private String modelName;
    private int newNum;
    private int backUpNum;

    public String getModelName() {
        return modelName;
    }

    public int getNewNum() {
        return newNum;
    }

    public int getBackUpNum() {
        return backUpNum;
    }

    @Override
    public int type(TypeFactory typeFactory) {
        return typeFactory.type(this);
    }
}
