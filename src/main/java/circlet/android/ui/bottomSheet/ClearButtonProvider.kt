/*
 * Exposes the header binding's clear button as a no-argument function returning that TextView.
 */
package circlet.android.ui.bottomSheet

import android.widget.TextView
import com.jetbrains.space.databinding.ViewMenuHeaderBinding

@Suppress("unused")
private class ClearButtonProvider(
    private val binding: ViewMenuHeaderBinding
) : () -> TextView {
    override fun invoke(): TextView {
        return binding.clearButton
    }
}
