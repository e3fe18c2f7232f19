package circlet.android.ui.common.navigation.internal

import androidx.fragment.app.FragmentManager

/**
 * Generic contract for a dialog which provides content at bottom of screen.
 *
 * Used by the navigation menu handling code to show the dialog with the given tag.
 */
interface BottomDialog {
    /**
     * Called with the host fragment's child fragment manager and the menu's tag.
     */
    fun show(fragmentManager: FragmentManager, tag: String?)
}
