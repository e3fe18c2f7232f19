/*
 * Suspending callable that receives one Change record on behalf of its owning
 * DocumentSaveControllerImpl.
 */
package circlet.collab.client

private class ChangeHandler(private val owner: DocumentSaveControllerImpl) {
    suspend operator fun invoke(value: DocumentSaveControllerImpl.Change) {
        TODO()
    }
}
