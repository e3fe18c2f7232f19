/*
 * Three choices for how something ends: never, on a date, or from a count.
 */
package circlet.meetings.vm

enum class Ends {
    Never,
    OnDate,
    FromCount
}
