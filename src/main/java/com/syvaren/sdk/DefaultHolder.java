/*
 * Declares a yes/no permission check with a shared default instance.
 */
package com.syvaren.sdk;

public interface DefaultHolder {
    DefaultHolder DEFAULT = new AlwaysAllowPolicy();

    boolean isAllowed();
}
