/*
 * Internal DocumentSaveController whose nested Change record pairs a save counter with an optional
 * CollabTextModel.
 */
package circlet.collab.client

import libraries.coroutines.extra.Lifetime

internal class DocumentSaveControllerImpl() : DocumentSaveController {
    data class Change(val saveCounter: Int, val model: CollabTextModel?)

    override val lifetime: Lifetime
        get() = TODO()
}
