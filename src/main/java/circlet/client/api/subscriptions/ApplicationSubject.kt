/*
 * Defines the event subject singleton named Application by passing that name to EventSubject.
 */
package circlet.client.api.subscriptions

import circlet.platform.api.annotations.EventSubjectAnnotation
import circlet.platform.api.subscriptions.EventSubject

@EventSubjectAnnotation
object ApplicationSubject : EventSubject("Application")
