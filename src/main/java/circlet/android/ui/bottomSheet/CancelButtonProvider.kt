/*
 * Exposes the header binding's cancel button as a no-argument function returning that TextView.
 */
package circlet.android.ui.bottomSheet

import android.widget.TextView
import com.jetbrains.space.databinding.ViewMenuHeaderBinding

private class CancelButtonProvider(
    private val binding: ViewMenuHeaderBinding
) : () -> TextView {
    override fun invoke(): TextView {
        return binding.cancelButton
    }
}
