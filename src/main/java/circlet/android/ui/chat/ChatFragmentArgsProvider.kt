/*
 * Supplies the fragment's arguments Bundle on demand and throws IllegalStateException when the
 * fragment has no arguments.
 */
package circlet.android.ui.chat

import android.os.Bundle
import androidx.fragment.app.Fragment

internal class ChatFragmentArgsProvider(
    private val fragment: Fragment
) : () -> Bundle {
    override fun invoke(): Bundle = fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
