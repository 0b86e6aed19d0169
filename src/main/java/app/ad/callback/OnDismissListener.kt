/*
 * Single-method callback interface through which implementers react to a dismissal.
 */
package app.ad.callback

interface OnDismissListener {
    fun onDismiss()
}
