/*
 * Declares an empty final class that has no fields, constructors or methods.
 */
package com.tencent.liteav.trtcvoiceroom.ui.widget;

public final class PlaceholderWidget {
}
