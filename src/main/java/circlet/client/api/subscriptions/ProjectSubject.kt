/*
 * Singleton EventSubject registered through EventSubjectAnnotation, passing the fixed name
 * "Project" to its base.
 */
package circlet.client.api.subscriptions

import circlet.platform.api.annotations.EventSubjectAnnotation
import circlet.platform.api.subscriptions.EventSubject

@EventSubjectAnnotation
object ProjectSubject : EventSubject("Project")
