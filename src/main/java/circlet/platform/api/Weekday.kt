package circlet.platform.api

/**
 * Days of the week; [number] counts from Sunday = 0, as [weekdayOf] does.
 */
enum class Weekday(val number: Int, val fullName: String) {
    SUNDAY(0, "Sunday"),
    MONDAY(1, "Monday"),
    TUESDAY(2, "Tuesday"),
    WEDNESDAY(3, "Wednesday"),
    THURSDAY(4, "Thursday"),
    FRIDAY(5, "Friday"),
    SATURDAY(6, "Saturday")
}
