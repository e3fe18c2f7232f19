/*
 * Lists the kinds of role a type can take in a hierarchy.
 */
package circlet.platform.api.httpApi

enum class HierarchyRole {
    SEALED,
    OPEN,
    FINAL,
    ABSTRACT,
    INTERFACE
}
