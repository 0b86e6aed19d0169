package io.legado.app.ui.book.read.page.entities

/** The way a page turn goes. */
enum class PageDirection {
    NEXT
}
