/*
 * Holds a private loading lambda that throws NullPointerException when invoked.
 */
package circlet.code

import runtime.reactive.XTrackableLifetimedLoading

private val contributorsAndRecentContactsLoader: XTrackableLifetimedLoading.() -> Any? = {
    throw NullPointerException()
}
