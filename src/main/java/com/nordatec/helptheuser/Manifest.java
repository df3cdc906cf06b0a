/*
 * Holds one permission name string as a constant in a nested class.
 */
package com.nordatec.helptheuser;

public final class Manifest {
    public static final class permission {
        public static final String demo = "getui.permission.GetuiService.com.getui.demo";
    }
}
