package com.zenvalor.lib.base;

import java.io.Serializable;

/** The base of the app's data beans: serializable, so they can travel in intents and bundles. */
public class BaseBean implements Serializable {
}
