/*
 * A callback holder that lets every request through: it is always enabled, allows any request and
 * rejects none, whatever the arguments.
 */
package com.syvaren.sdk;

public class NoOpCallbackFilter implements AdCallbacks.CallbackHolder {
    public boolean isEnabled() {
        return true;
    }

    public boolean allowRequest(int percent, AdSlot slot) {
        return true;
    }

    public boolean rejectRequest(String enabled, int percent, AdSlot slot) {
        return false;
    }
}
