/*
 * Zone id paired with an integer offset; equality compares both.
 */
package circlet.platform.api

data class ATimeZoneWithOffset(val id: String, val offset: Int)
