/*
 * Three ways a monthly repeat can be anchored: date, first or last weekday.
 */
package circlet.meetings.vm

enum class MonthlyRepeatKind {
    OnDate,
    OnFirstWeekday,
    OnLastWeekday
}
