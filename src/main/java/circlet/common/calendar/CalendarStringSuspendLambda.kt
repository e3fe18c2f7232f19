/*
 * Suspending callable on an optional string that ignores its argument and always yields null.
 */
package circlet.common.calendar

private class CalendarStringSuspendLambda {
    suspend operator fun invoke(it: String?): Any? = null
}
