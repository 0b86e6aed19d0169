/*
 * Declares LoaderStub, a final class with no members.
 */
package com.zenvalor.module.pexin.loader;

public final class LoaderStub {

}
