/*
 * Three-way listing filter: active only, archived only, or all.
 */
package circlet.common

enum class ShowArchived {
    ACTIVE,
    ARCHIVED,
    ALL
}
