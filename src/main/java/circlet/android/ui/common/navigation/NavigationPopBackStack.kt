/*
 * Holds a no-argument callback that throws NullPointerException whenever it is invoked.
 */
package circlet.android.ui.common.navigation

internal val navigationPopBackStack: () -> Unit = { throw NullPointerException() }
