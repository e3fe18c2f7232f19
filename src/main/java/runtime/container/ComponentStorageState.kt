/*
 * Lists four storage states whose declaration order, Initial through Disposed, fixes their
 * ordinals and compareTo results.
 */
package runtime.container

enum class ComponentStorageState {
    Initial,
    Initialized,
    Disposing,
    Disposed
}
