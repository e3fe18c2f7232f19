/*
 * Pairs a built bottom dialog with the tag openMenu shows it under.
 */
package circlet.android.ui.common.navigation.internal

internal data class MenuNavigationData(val tag: String, val menuFragment: BottomDialog)
