/*
 * Lists hierarchy roles, separating classes from interfaces and adding sealed interfaces.
 */
package circlet.platform.api.httpApi

enum class HierarchyRole2 {
    SEALED_CLASS,
    OPEN_CLASS,
    FINAL_CLASS,
    ABSTRACT_CLASS,
    INTERFACE,
    SEALED_INTERFACE;
}
