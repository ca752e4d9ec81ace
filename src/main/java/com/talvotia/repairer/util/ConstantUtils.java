package com.talvotia.repairer.util;

public class ConstantUtils {

    /**
     * Rows asked for per page by the paged lists.
     */
    public static int pageSize = 10;
}
