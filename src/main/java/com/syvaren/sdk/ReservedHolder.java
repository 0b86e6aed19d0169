package com.syvaren.sdk;

/**
 * Unused argument of AdRequest3.Builder.
 */
public class ReservedHolder {
}
