package com.zenvalor.module.pexin.loader;

/**
 * 仅用作 CachingAdLoader 构造参数类型的标记类
 */
public final class LoaderPlaceholder {
}
