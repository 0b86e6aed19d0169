package io.legado.app.data.entities

/** A listening voice of config/getTimbreCfg: id (101 the system voice), name, picture, sample, type and whether it needs VIP (vip 1). */
data class VoiceTypeBean(
    var id: Int = 0,
    var name: String = "",
    var img: String = "",
    var audition: String = "",
    var type: Int = 0,
    var vip: Int = 0
)
