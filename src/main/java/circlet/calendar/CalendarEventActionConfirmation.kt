/*
 * Takes three strings at construction but stores none of them, because none is declared as a
 * property.
 */
package circlet.calendar

class CalendarEventActionConfirmation(
    title: String,
    description: String,
    confirmText: String
)
