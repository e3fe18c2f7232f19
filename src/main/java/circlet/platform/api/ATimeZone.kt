/*
 * Time zone named by its id; equality compares ids only.
 */
package circlet.platform.api

data class ATimeZone(val id: String)
