package com.syvaren.sdk;

/**
 * 空标记接口
 */
public interface AdMarker3 {
}
