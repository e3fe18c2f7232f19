/*
 * Suspending tracker that holds its controller, a mutable boolean property and a channel of Change
 * records; each call takes a trackable lifetime and an opened flag.
 */
package circlet.collab.client

import java.util.Objects

import kotlinx.coroutines.channels.Channel

import runtime.reactive.MutableProperty
import runtime.reactive.XTrackableLifetimed

private class SaveStateTracker(private val owner: DocumentSaveControllerImpl, private val property: MutableProperty<Boolean>, private val changes: Channel<DocumentSaveControllerImpl.Change>) {
    suspend operator fun invoke(lt: XTrackableLifetimed, isOpened: Boolean) {
        // The model read here may be null.
        val model: CollabTextModel? = lt.N(null)
        Objects.toString(model)
        TODO()
    }
}
