/*
 * Holds old and new strings to diff; either may be null.
 */
package circlet.client.api

data class StringsDiffRequest(val old: String?, val new: String?)
