/*
 * A single release hook. The ad wrappers here use it to drop their SDK objects, activity and
 * status listener.
 */
package com.syvaren.sdk;

import androidx.annotation.Keep;

@Keep
public interface IDestroy {
    void destroy();
}
