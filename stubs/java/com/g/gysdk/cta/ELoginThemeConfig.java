package com.g.gysdk.cta;

/** Stands in for the GY one-key login SDK's theme of its carrier auth page (nothing to set here). */
public final class ELoginThemeConfig {
}
