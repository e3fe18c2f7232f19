/*
 * Holds one link's URL and display text; openInNewTab defaults to true.
 */
package circlet.calendar

data class CalendarEventLinkData(val url: String, val text: String, val openInNewTab: Boolean = true)
