/*
 * Contract for a screen that can be told to reset.
 */
package circlet.android.runtime.arch

interface ResettableScreen {

    fun reset()
}
