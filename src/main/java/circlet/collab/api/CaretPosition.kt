/*
 * Holds a caret location: a required from value with optional to and head values.
 */
package circlet.collab.api

public data class CaretPosition(val from: Int, val to: Int?, val head: Int?) {
    override fun toString(): String {
        return "CaretPosition(from=$from, to=$to, head=$head)"
    }
}
