package com.syvaren.sdk;

/**
 * Base of the request bodies written to a stream.
 */
public abstract class AbstractStreamWritable<T> {
}
