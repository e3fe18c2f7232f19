/*
 * Maps a triple of optional values to the preview actions they enable: a non-null first, second or
 * third adds Join, RSVP or Leave, in that fixed order.
 */
package mobile.meetings

private class ActionTypesMapper : (Triple<Any?, Any?, Any?>) -> List<CalendarEventPreviewAction> {
    override fun invoke(it: Triple<Any?, Any?, Any?>): List<CalendarEventPreviewAction> {
        val list = mutableListOf<CalendarEventPreviewAction>()

        if (it.first != null) {
            list += CalendarEventPreviewAction.Join
        }

        if (it.second != null) {
            list += CalendarEventPreviewAction.RSVP
        }

        if (it.third != null) {
            list += CalendarEventPreviewAction.Leave
        }

        // An all-null triple yields an empty list.
        return list
    }
}
