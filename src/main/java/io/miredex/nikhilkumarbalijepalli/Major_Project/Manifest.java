/*
 * Holds one permission name string as a nested static constant.
 */
package io.miredex.nikhilkumarbalijepalli.Major_Project;

public final class Manifest
{
    public static final class permission
    {
        public static final String INTERACT_ACROSS_USERS = "android.permission.INTERACT_ACROSS_USERS";
    }
}
