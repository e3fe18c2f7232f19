/*
 * Maps a MessageStyle to a color resource id by enum ordinal. The two functions return the same
 * ids except for ordinal 0.
 */
package circlet.android.ui.chat.messageRender.custom

import androidx.annotation.ColorRes
import circlet.client.api.mc.MessageStyle

@ColorRes
fun MessageStyle.styleColorResFromOrdinal(): Int {
    return when (ordinal) {
        0 -> 2131034139
        1 -> 2131034298
        2 -> 2131034833
        3 -> 2131034899
        4 -> 2131034863
        else -> 2131034877
    }
}

@ColorRes
fun MessageStyle.styleColorRes(): Int {
    // Ordinal 0 falls to the else branch here.
    return when (ordinal) {
        1 -> 2131034298
        2 -> 2131034833
        3 -> 2131034899
        4 -> 2131034863
        else -> 2131034877
    }
}
