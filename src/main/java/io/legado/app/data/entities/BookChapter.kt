package io.legado.app.data.entities

import com.google.gson.annotations.SerializedName

/** One chapter of a book: its id, number and title (the chapter list's `chaptersCount`, `title`). */
class BookChapter {
    var id: String = ""

    @SerializedName(value = "no", alternate = ["chaptersCount"])
    var no: Int = 0

    @SerializedName(value = "t", alternate = ["title"])
    var t: String? = null
}
