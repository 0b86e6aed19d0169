package com.zenvalor.module.square.bean

import com.zenvalor.lib.base.BaseBean

/**
 * A reply quoted under a question comment (QuestionCBean.parentReply).
 */
class QuestionReply : BaseBean()
