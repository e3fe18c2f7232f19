/*
 * Contract for a screen able to show a long-tap menu.
 */
package circlet.android.runtime.arch

interface ScreenWithLongTapMenu {
    fun showLongTapMenu()
}
