/*
 * Declares an adapter class with no members that implements CalendarEventInfo.
 */
package circlet.blogs.calendars

class CalendarEventModelAdapter: CalendarEventInfo {


}
