/*
 * Serializable record pairing an AdSlot payload with its type, raw bytes and expiry time.
 */
package com.syvaren.sdk;

import java.io.Serializable;

public class AdCacheEntry implements Serializable {
    public AdSlot payload;
    public int type;
    public byte[] bytes;
    public long expireTime;
}
