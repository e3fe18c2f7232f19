package circlet.planning

import circlet.client.api.subscriptions.ProjectSubject
import circlet.platform.api.annotations.EventSubjectAnnotation
import circlet.platform.api.subscriptions.EventSubject

@EventSubjectAnnotation
object IssueSubject : EventSubject("Issue") {
    /**
     * Referencing ProjectSubject forces its object initialization before this subject is used.
     */
    init {
        // makes sure the project subject is initialized together with this one
        ProjectSubject
    }
}
