package com.syvaren.sdk;

public interface Transformer<I, O> {
}
