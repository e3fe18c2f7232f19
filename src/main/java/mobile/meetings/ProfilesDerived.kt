/*
 * Declares profiles as a private XTrackableLifetimed receiver lambda returning a nullable value.
 */
package mobile.meetings

import runtime.reactive.XTrackableLifetimed

private val profiles: XTrackableLifetimed.() -> Any? = {
    TODO()
}
