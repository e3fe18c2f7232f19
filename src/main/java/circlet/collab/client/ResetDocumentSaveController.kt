/*
 * Internal suspending reset for DocumentSaveControllerImpl, so it must be called from a coroutine.
 */
package circlet.collab.client

internal suspend fun DocumentSaveControllerImpl.reset() {
    TODO()
}
