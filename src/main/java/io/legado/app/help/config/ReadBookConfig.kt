package io.legado.app.help.config

/** The reader's look: the chosen page style (0 to 4, 4 the night style; -1 a custom colour). */
object ReadBookConfig {
    var styleSelect: Int = 0
}
