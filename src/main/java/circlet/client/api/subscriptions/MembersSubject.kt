/*
 * Event subject singleton named "Members" that also exposes a compile-time constant, initial,
 * equal to zero.
 */
package circlet.client.api.subscriptions

import circlet.platform.api.annotations.EventSubjectAnnotation
import circlet.platform.api.subscriptions.EventSubject

@EventSubjectAnnotation
public object MembersSubject : EventSubject("Members") {
    public const val initial: Int = 0
}
