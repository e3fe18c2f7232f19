/*
 * Exposes the header binding's action button as a no-argument function that returns that TextView
 * on each call.
 */
package circlet.android.ui.bottomSheet

import android.widget.TextView
import com.jetbrains.space.databinding.ViewMenuHeaderBinding

private class ActionButtonProvider(
    private val binding: ViewMenuHeaderBinding
) : () -> TextView {
    override fun invoke(): TextView {
        return binding.actionButton
    }
}
