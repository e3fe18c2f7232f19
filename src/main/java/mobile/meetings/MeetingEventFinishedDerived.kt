/*
 * Declares meetingEventFinished as a private XTrackableLifetimed receiver lambda returning a
 * Boolean.
 */
package mobile.meetings

import runtime.reactive.XTrackableLifetimed

private val meetingEventFinished: XTrackableLifetimed.() -> Boolean = {
    TODO()
}
