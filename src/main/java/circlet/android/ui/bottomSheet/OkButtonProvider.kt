/*
 * Exposes the header binding's OK button as a no-argument function returning that TextView.
 */
package circlet.android.ui.bottomSheet

import android.widget.TextView
import com.jetbrains.space.databinding.ViewMenuHeaderBinding

@Suppress("unused")
private class OkButtonProvider(
    private val binding: ViewMenuHeaderBinding
) : () -> TextView {
    override fun invoke(): TextView {
        return binding.okButton
    }
}
