package circlet.android.ui.chat.stickerSelector

import android.content.Context
import android.widget.LinearLayout

import androidx.compose.runtime.internal.StabilityInferred

// todo: may be [StickerSelectorData] it's just container and we should create our children inside
@StabilityInferred(parameters = 0)
class StickerSelectorData(
    context: Context
) : LinearLayout(
    context, null, 0
) {
    /**
     * Horizontal, so the stickers of one line sit side by side.
     */
    init {
        orientation = HORIZONTAL
    }
}
