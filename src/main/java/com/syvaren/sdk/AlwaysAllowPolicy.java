package com.syvaren.sdk;

/**
 * Policy whose isAllowed() is always true, with no condition checked.
 */
public class AlwaysAllowPolicy implements DefaultHolder {
    @Override
    public boolean isAllowed() {
        return true;
    }
}
