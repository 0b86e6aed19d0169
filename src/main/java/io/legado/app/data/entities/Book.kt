package io.legado.app.data.entities

/** A book the reader has open: its id (the server's book id as a string) and name. */
data class Book(
    var id: String = "",
    var bookName: String = ""
)
