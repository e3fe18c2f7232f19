/*
 * Implements the function type (String) -> Unit as a class, so an instance can be passed wherever
 * such a callback is expected.
 */
package circlet.planning.timetracking

class TimeTrackingTimerVmServerTime1 : ((String) -> Unit) {

    override fun invoke(it: String) {
        TODO()
    }
}
