/*
 * CookieStore that holds no cookies: getCookies always returns an immutable empty list for any
 * URI, and addCookie drops what it is given.
 */
package com.syvaren.sdk;

import android.net.Uri;

import java.net.HttpCookie;
import java.util.Collections;
import java.util.List;

/**
 * <p>Throw-away implementation of CookieStore
 * 专用于阻止 Cookie 的读取和保存功能
 */
public class EmptyCookieStore implements CookieStore {

    public List<HttpCookie> getCookies(Uri uri) {
        return Collections.emptyList();
    }

    public void addCookie(Uri uri, HttpCookie cookie) {
    }

}
