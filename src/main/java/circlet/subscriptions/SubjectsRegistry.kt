/*
 * Stores the event subjects as given, plus a map keyed by code where the last subject with a
 * duplicate code wins.
 */
package circlet.subscriptions

import circlet.client.api.EventSubjectInfoDTO

class SubjectsRegistry(allSubjects: List<EventSubjectInfoDTO>) {
    val subjects: List<EventSubjectInfoDTO> = allSubjects
    val subjectsByCode = allSubjects.associateBy { it.code }
}
