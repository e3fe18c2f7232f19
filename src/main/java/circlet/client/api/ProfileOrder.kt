/*
 * Two ordering options: DEFAULT, or ordering by FULL_NAME.
 */
package circlet.client.api

enum class ProfileOrder {
    DEFAULT,
    FULL_NAME
}
