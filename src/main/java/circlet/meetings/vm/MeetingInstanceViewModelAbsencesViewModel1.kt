/*
 * Suspending absences builder that ignores its absence list and date and always returns null, so
 * callers must accept no result.
 */
package circlet.meetings.vm

import circlet.platform.api.KotlinXDate
import libraries.coroutines.extra.Lifetimed

internal class MeetingInstanceViewModelAbsencesViewModel1(val model: MeetingInstanceViewModel) :
    suspend (Lifetimed, List<*>, KotlinXDate) -> Any? {
    override suspend fun invoke(lt: Lifetimed, absences: List<*>, defaultNow: KotlinXDate): Any? = null
}
