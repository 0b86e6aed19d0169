package com.zenvalor.module.square.bean

import com.zenvalor.lib.base.BaseBean

/**
 * One book cover of a square book-list post (SquareBookListBean.bookList).
 */
class SquareCoverBean : BaseBean()
