/*
 * States whether a to-do record is not overdue, overdue by date, or overdue by time.
 */
package circlet.todo

sealed class TodoItemRecordOverdueInfo {
    object NoOverdue : TodoItemRecordOverdueInfo()

    class OverdueByDate : TodoItemRecordOverdueInfo()
    class OverdueByTime : TodoItemRecordOverdueInfo()
}
