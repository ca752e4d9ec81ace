/*
 * Contract for model objects that report an int type by passing themselves to a TypeFactory.
 */
package com.talvotia.repairer.model;

import com.talvotia.repairer.type.TypeFactory;

public interface Visitable {
    int type(TypeFactory typeFactory);
}
