package io.legado.app.data.entities

import java.io.Serializable

/** One honour of a book: its name and icon. */
class BookHonourList : Serializable {
    var name: String? = null
    var icon: String? = null
}
