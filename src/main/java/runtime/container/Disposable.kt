/*
 * Defines a single suspending dispose hook, so implementers must be disposed from a coroutine.
 */
package runtime.container

interface Disposable {
    suspend fun dispose()
}
