/*
 * Tells whether a collection is an array or a list.
 */
package platform.common

enum class CollectionType {
    ARRAY, LIST
}
