/*
 * Timing record holding an event name and two Long values: sinceStarted and ms.
 */
package circlet.platform

data class DevToolUserTimingEvent(
    val sinceStarted: Long,
    val event: String,
    val ms: Long)
