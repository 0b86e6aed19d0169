package androidx.compose.ui.input.key

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.platform.inspectable

/**
 * Adds [onKeyEvent] as a handler for key events on this modifier.
 */
fun Modifier.onKeyEvent(onKeyEvent: (KeyEvent) -> Boolean): Modifier = inspectable(debugInspectorInfo {
    // Inspector name and property key match the function name, so layout tooling shows this
    // handler under that label.
    name = "onKeyEvent"
    properties["onKeyEvent"] = onKeyEvent
}) {
    // The first argument is the normal handler; passing null as the second means no preview
    // handler.
    KeyInputModifier(onKeyEvent, null)
}

/**
 * Adds [onPreviewKeyEvent] as a handler for preview key events on this modifier.
 */
fun Modifier.onPreviewKeyEvent(onPreviewKeyEvent: (KeyEvent) -> Boolean): Modifier = inspectable(debugInspectorInfo {
    name = "onPreviewKeyEvent"
    properties["onPreviewKeyEvent"] = onPreviewKeyEvent
}) {
    KeyInputModifier(null, onPreviewKeyEvent)
}
