/*
 * Wraps a dialog action: a suspend function that receives the chosen RecurringEventModification
 * and returns an optional record reference, along with an optional date and result callback. The
 * title is accepted but not stored.
 */
package circlet.calendar

import circlet.common.calendar.CalendarEventSpec
import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref

class CalendarEventDialogAction(
    title: String,
    val date: KotlinXDate?,
    val onResult: ((Ref<out ARecord>?) -> Unit)?,
    val action: suspend (RecurringEventModification) -> Ref<out ARecord>?
) {
    /**
     * Keeps only date and action; spec, allDay, confirmation, showConfirmation, okText, cancelText
     * and title are dropped, and onResult is always null.
     */
    constructor(
        title: String,
        spec: CalendarEventSpec,
        date: KotlinXDate? = null,
        allDay: Boolean,
        confirmation: CalendarEventActionConfirmation?,
        showConfirmation: Boolean,
        okText: String,
        cancelText: String?,
        action: suspend (RecurringEventModification) -> Ref<out ARecord>?
    ) :
            this(title, date, null, action)
}
