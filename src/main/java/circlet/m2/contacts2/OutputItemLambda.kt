/*
 * Function object that reads the midnight refresh signal inside the given trackable scope before
 * it produces its value, so the signal is tracked as a dependency.
 */
package circlet.m2.contacts2

import runtime.reactive.XTrackableLifetimed

internal class OutputItemLambda : (XTrackableLifetimed) -> Any? {
    override fun invoke(trackable: XTrackableLifetimed) {
        // track the midnight refresh signal
        with(trackable) {
            ChatContactMidnightRefresherObject.refreshSignal.read()
        }
        TODO()
    }
}
