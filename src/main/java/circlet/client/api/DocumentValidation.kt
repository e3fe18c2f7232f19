/*
 * An inclusive 1..256 range, so both bounds pass an in check.
 */
package circlet.client.api

object DocumentValidation {
    val lengthRange = 1..256
}
