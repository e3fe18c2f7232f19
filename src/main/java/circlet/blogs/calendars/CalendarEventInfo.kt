/*
 * Declares a memberless interface, which CalendarEventModelAdapter implements.
 */
package circlet.blogs.calendars

interface CalendarEventInfo
