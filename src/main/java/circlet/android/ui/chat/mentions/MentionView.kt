package circlet.android.ui.chat.mentions

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Has no public constructor, so it is never built from this code.
 */
class MentionView protected constructor(context: Context) : ConstraintLayout(context, null)
