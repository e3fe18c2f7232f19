/*
 * Lists the four repeat intervals, from daily to yearly.
 */
package circlet.meetings.vm

enum class RepeatKind {
    Daily,
    Weekly,
    Monthly,
    Yearly
}
