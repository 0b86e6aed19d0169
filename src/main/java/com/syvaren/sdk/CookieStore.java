/*
 * Cookie store contract whose shared defaultCookieStore constant is an EmptyCookieStore that keeps
 * nothing.
 */
package com.syvaren.sdk;

public interface CookieStore {

    // 默认实现不保存任何 Cookie
    CookieStore defaultCookieStore = new EmptyCookieStore();

}
