/*
 * Wraps one inflated header layout in a FrameLayout. Inflating with a null root drops the layout's
 * own root parameters, so addView gives the child FrameLayout's default match-parent size.
 */
package circlet.android.ui.chat.emojiReactor

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.jetbrains.space.R

internal class HeaderView @JvmOverloads constructor(
    context: Context,
) : FrameLayout(context, null, 0) {
    init {
        LayoutInflater.from(context).inflate(R.layout.voices_header_chat_messages, null).also { this.addView(it) }
    }
}
