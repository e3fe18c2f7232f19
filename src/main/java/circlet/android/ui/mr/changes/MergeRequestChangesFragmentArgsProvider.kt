/*
 * Supplies the fragment's argument bundle on demand, failing with IllegalStateException instead of
 * returning null when no arguments were set.
 */
package circlet.android.ui.mr.changes

import android.os.Bundle
import androidx.fragment.app.Fragment

internal class MergeRequestChangesFragmentArgsProvider(private var fragment: Fragment) : () -> Bundle {
    override operator fun invoke() =
        fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
