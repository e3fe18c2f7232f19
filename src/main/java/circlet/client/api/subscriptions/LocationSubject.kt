/*
 * Event subject singleton named "Location", tagged with the Locations feature annotation and
 * EventSubjectAnnotation.
 */
package circlet.client.api.subscriptions

import circlet.features.Locations
import circlet.platform.api.annotations.EventSubjectAnnotation
import circlet.platform.api.subscriptions.EventSubject

@Locations
@EventSubjectAnnotation
public object LocationSubject : EventSubject("Location")
