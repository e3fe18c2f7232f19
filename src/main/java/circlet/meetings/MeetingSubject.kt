/*
 * Declares a singleton EventSubject built with the name string Meeting and marked with
 * EventSubjectAnnotation.
 */
package circlet.meetings

import circlet.platform.api.annotations.EventSubjectAnnotation
import circlet.platform.api.subscriptions.EventSubject

@EventSubjectAnnotation
@Suppress("ktlint:standard:class-naming", "ktlint:standard:backing-property-naming")
object MeetingSubject : EventSubject("Meeting")
