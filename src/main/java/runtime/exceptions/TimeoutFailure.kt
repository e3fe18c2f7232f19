/*
 * Final Failure subtype built with null detail, printing as "TimeoutFailure - {null}".
 */
package runtime.exceptions

class TimeoutFailure : Failure()
