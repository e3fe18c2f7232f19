/*
 * Sets startTime once, when the object is first used; event offsets count from it.
 */
package circlet.platform.api

object UserTimingHandler {
    val startTime = nowMillis()
}
