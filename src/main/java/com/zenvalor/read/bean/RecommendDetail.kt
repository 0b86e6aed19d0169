package com.zenvalor.read.bean

/**
 * 应用推荐页详细信息
 */
data class RecommendDetail(
    val bussinessId: Int,//业务ID
    val bussinessName: String,//app名称
    val cover: String,//图片
    val rankShow: String//标签排名
)
