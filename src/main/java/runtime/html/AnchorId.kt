/*
 * Data class pairing a string id with a count that defaults to 0; equality and hashing use both
 * values.
 */
package runtime.html

data class AnchorId(val id: String, val cnt: Int = 0)
