package com.talvotia.repairer.model;

import com.talvotia.repairer.type.TypeFactory;

/**
 * Reservation list; its rows are DataBean items, drawn by ItemYyInfoViewHolder.
 */
public class ItemYyInfo {

    public static class DataBean implements Visitable {

        @Override
        public int type(TypeFactory typeFactory) {
            return typeFactory.type(this);
        }
    }
}
