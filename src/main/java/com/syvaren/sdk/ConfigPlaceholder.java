package com.syvaren.sdk;

// Marker type passed to the HttpConfig constructors.
public class ConfigPlaceholder {
}
