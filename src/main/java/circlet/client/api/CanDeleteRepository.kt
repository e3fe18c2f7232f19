/*
 * Enumerates exactly the two values DELETE and DETACH; a new constant affects every exhaustive
 * when over them.
 */
package circlet.client.api

enum class CanDeleteRepository {
    DELETE,
    DETACH
}
