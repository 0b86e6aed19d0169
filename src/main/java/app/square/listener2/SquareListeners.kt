/*
 * Exposes a static entry point that takes a square fragment listener.
 */
package app.square.listener2

import com.zenvalor.module.square.fragment.FragmentSquare

object SquareListeners {
    @JvmStatic
    fun notifyListener(s: FragmentSquare.SquareListener){}
}
