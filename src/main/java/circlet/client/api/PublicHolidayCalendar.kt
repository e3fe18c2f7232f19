package circlet.client.api

/**
 * The public holidays API lists its calendars as PublicHolidayCalendar; they are the PublicHolidayCalendarRecord records.
 */
typealias PublicHolidayCalendar = PublicHolidayCalendarRecord
