/*
 * Lists five relative date choices plus a NOT_SET marker; the companion is empty.
 */
package circlet.platform.date

enum class SpecialDateValue { NOT_SET, TODAY, YESTERDAY, NEXT_WEEK, THIS_WEEK, LAST_WEEK;

    companion object
}
