/*
 * Declares an empty class with no properties, constructor parameters or behavior.
 */
package circlet.calendar

class CalendarEventConflict
