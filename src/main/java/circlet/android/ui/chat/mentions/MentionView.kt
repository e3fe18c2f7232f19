package circlet.android.ui.chat.mentions

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Has no public constructor and passes a null context, so it is never built from this code.
 */
class MentionView protected constructor() : ConstraintLayout(null, null)
