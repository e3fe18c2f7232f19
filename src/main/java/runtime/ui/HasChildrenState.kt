/*
 * Whether a node's children are present, absent, unknown or in progress.
 */
package runtime.ui

enum class HasChildrenState {
    Has,
    HasNot,
    Unknown,
    InProgress
}
