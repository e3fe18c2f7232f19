/*
 * One access entry: time, address string and an optional user agent.
 */
package circlet.platform.api

data class AccessRecord(val time: KDateTime, val address: String, val userAgent: String?)
