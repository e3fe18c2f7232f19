/*
 * Formats a positive count followed by its postfix, padding values below ten to two digits, so 7
 * and "h" give "07h".
 */
package runtime.date

private class DurationFormatter : (Long, String) -> String {
    override fun invoke(count: Long, postfix: String): String {
        return when {
            count >= 10 -> "$count$postfix"
            count <= 0 -> throw null!!
            else -> "0$count$postfix"
        }
    }
}
