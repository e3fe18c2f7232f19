/*
 * Holds the "key:" and "id:" prefix strings as compile-time constants.
 */
package circlet.client.api

object ProjectIdentifierResolver {
    const val keyPrefix: String = "key:"
    const val idPrefix: String = "id:"
}
