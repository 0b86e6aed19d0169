package com.syvaren.sdk;

public interface AdEventListener extends AdTokenSource {
}
