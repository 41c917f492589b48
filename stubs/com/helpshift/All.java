// Stand-in for the support SDK's module provider.
package com.helpshift;

public class All {
    private static final All INSTANCE = new All();

    public static All getInstance() {
        return INSTANCE;
    }
}
