package io.legado.app.model

import io.legado.app.data.entities.Book

/** The reader's open book. */
object ReadBook {
    var book: Book? = null
}
