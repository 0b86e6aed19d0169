/*
 * Declares a class with no fields, constructors of its own or methods.
 */
package com.syvaren.sdk;

public class EmptyHolder {}
