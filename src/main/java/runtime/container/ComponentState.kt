/*
 * Lists six component states; their declaration order Null, Initializing, Initialized, Corrupted,
 * Disposing, Disposed fixes each ordinal.
 */
package runtime.container

enum class ComponentState {
    Null, Initializing, Initialized, Corrupted, Disposing, Disposed
}
