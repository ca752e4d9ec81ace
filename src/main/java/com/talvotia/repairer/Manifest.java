/*
 * Holds the app's custom permission name as a constant string for code to reference.
 */
package com.talvotia.repairer;

public final class Manifest {
  public static final class permission {
    public static final String repairer = "getui.permission.GetuiService.com.talvotia.repairer";
  }
}
