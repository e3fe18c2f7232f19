/*
 * Defines the event subject named Absence; Kotlin objects initialize on first access, so its init
 * block makes MembersSubject initialize before this object finishes.
 */
package circlet.client.api.subscriptions

import circlet.features.Calendar
import circlet.platform.api.annotations.EventSubjectAnnotation
import circlet.platform.api.subscriptions.EventSubject

@EventSubjectAnnotation
@Calendar
object AbsenceSubject : EventSubject("Absence") {
    init {
        // makes sure MembersSubject is initialized
        MembersSubject
    }
}
