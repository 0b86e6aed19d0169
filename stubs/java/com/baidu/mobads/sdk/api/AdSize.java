// Stand-in for the Baidu ad SDK's banner sizes (com.baidu.mobads.sdk.api.AdSize).
package com.baidu.mobads.sdk.api;

public enum AdSize {
    Banner
}
