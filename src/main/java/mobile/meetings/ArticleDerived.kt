/*
 * Declares article as a private XTrackableLifetimed receiver lambda returning a nullable String.
 */
package mobile.meetings

import runtime.reactive.XTrackableLifetimed

private val article: XTrackableLifetimed.() -> String? = {
    TODO()
}
