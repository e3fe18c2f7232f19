/*
 * Calls findNavController with null, then throws NullPointerException if that call returns.
 */
package circlet.android.ui.internal.settings.generalPreferences

import circlet.android.runtime.utils.findNavController

object ScreenNavigation : () -> Any? {
    override fun invoke(): Any? {
        findNavController(null)
        throw NullPointerException()
    }
}
