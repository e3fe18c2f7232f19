/*
 * Holds the allowed external id length range, 1 to 256 inclusive.
 */
package circlet.client.api

object ExternalIdValidation {
    val lengthRange = 1..256
}
