/*
 * Puts the kinds of absence chat events behind one sealed type, so callers read an AbsenceRecord
 * and a localized action label without checking which event arrived. Each subclass holds its own
 * M2 content type. Each one resolves the record through resolveOrThrow in a getter, so resolution
 * happens on every read and a failed resolution throws there, not when the wrapper is built.
 * ConstructAbsenceLambda reads record from this type to drive approval state.
 */
package circlet.android.ui.chat.formatters

import android.content.Context
import circlet.android.R
import circlet.client.api.AbsenceRecord
import circlet.client.api.M2AbsenceItemApproveDeletedContent
import circlet.client.api.M2AbsenceItemApprovedContent
import circlet.client.api.M2AbsenceItemContent
import circlet.client.api.M2AbsenceItemDeletedContent
import circlet.client.api.M2AbsenceItemUpdatedContent
import circlet.platform.client.resolveOrThrow

sealed class AbsenceDetails {
    class Added(val absence: M2AbsenceItemContent) : AbsenceDetails() {
        /**
         * Computed on every access, with no caching; the same pattern repeats in each subclass
         * below.
         */
        override val record: AbsenceRecord get() = absence.absence.resolveOrThrow()

        override fun actionLabel(context: Context): String =
            context.getString(R.string.chat_message_absence_action_added)
    }

    class Updated(val absence: M2AbsenceItemUpdatedContent) : AbsenceDetails() {
        override val record: AbsenceRecord get() = absence.absence.resolveOrThrow()

        override fun actionLabel(context: Context): String =
            context.getString(R.string.chat_message_absence_action_updated)
    }

    class Approved(val absence: M2AbsenceItemApprovedContent) : AbsenceDetails() {
        override val record: AbsenceRecord get() = absence.absence.resolveOrThrow()

        override fun actionLabel(context: Context): String =
            context.getString(R.string.chat_message_absence_action_approved)
    }

    class ApprovedDeleted(val absence: M2AbsenceItemApproveDeletedContent) : AbsenceDetails() {
        override val record: AbsenceRecord get() = absence.absence.resolveOrThrow()

        override fun actionLabel(context: Context): String =
            context.getString(R.string.chat_message_absence_action_approved_deleted)
    }

    class Deleted(val absence: M2AbsenceItemDeletedContent) : AbsenceDetails() {
        override val record: AbsenceRecord get() = absence.absence.resolveOrThrow()

        override fun actionLabel(context: Context): String =
            context.getString(R.string.chat_message_absence_action_deleted)
    }

    /**
     * May throw when read if the wrapped content's absence reference cannot be resolved.
     */
    abstract val record: AbsenceRecord

    /**
     * Each subclass returns its own string resource, so the label alone tells which absence change
     * happened.
     */
    abstract fun actionLabel(context: Context): String
}
