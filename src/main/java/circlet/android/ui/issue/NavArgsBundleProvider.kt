/*
 * Returns the fragment's arguments bundle on each call, throwing IllegalStateException when none
 * were set.
 */
package circlet.android.ui.issue

import android.os.Bundle
import androidx.fragment.app.Fragment

class NavArgsBundleProvider(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle {
        return checkNotNull(fragment.arguments) { "Fragment $fragment has null arguments" }
    }
}
