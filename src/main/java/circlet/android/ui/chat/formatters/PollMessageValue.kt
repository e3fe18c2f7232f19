/*
 * Display state for one poll message: localized header, question and people-count text, an
 * optional end date, per-option variants, and flags for voting, adding options and editing.
 */
package circlet.android.ui.chat.formatters

import circlet.android.ui.chat.ChatContract.PollMessageVariant
import circlet.platform.api.KDateTime

data class PollMessageValue(
        val header: CharSequence,
        val question: CharSequence,
        val answersCounter: CharSequence,

        val endDate: KDateTime?,

        val multiChoice: Boolean,
        val answers: List<PollMessageVariant>,

        val anonymous: Boolean,

        val canVote: Boolean,
        val canAddOptions: Boolean,

        val canEdit: Boolean,
)
