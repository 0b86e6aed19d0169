package io.legado.app.easyhttp.beans

/** The chapter-end banner's VIP material: its picture. */
class EndVipBean {
    var materialImg: String? = null
}
