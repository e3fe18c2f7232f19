/*
 * Holds a private tracked lambda that throws NullPointerException when invoked.
 */
package circlet.code

import runtime.reactive.XTrackableLifetimed

private val lineLocation: XTrackableLifetimed.() -> Any? = {
    throw NullPointerException()
}
