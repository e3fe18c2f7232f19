/*
 * Holds the shared state of a collaborative text client: subclasses supply name, document id,
 * version, pending transaction and text, and revision is a mutable field that starts at
 * INITIAL_VERSION. Both export and hardUpdate set revision to -2 before building a
 * CollabTextModel, and toString returns name.
 */
package circlet.collab.client

import circlet.collab.api.TransactionData
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

abstract class BaseCollabClient() : Lifetimed {
    companion object {
        const val INITIAL_VERSION: Int = 0
    }

    abstract val name: String

    abstract val documentId: String

    final override val lifetime: Lifetime
        get() = TODO()

    abstract val version: Long

    abstract val pendingTransaction: TransactionData

    abstract val text: String

    var revision: Long = INITIAL_VERSION.toLong()

    internal suspend fun doConnect() {
        val currentVersion = version
        TODO()
    }

    suspend fun export() {
        revision = -2L
        val model = CollabTextModel(text, null, revision, documentId)
        TODO()
    }

    suspend fun hardUpdate() {
        revision = -2L
        // Unlike the model built in export, this one carries no text and no document id, only
        // revision -2.
        val model = CollabTextModel(null, null, -2L, null)
        TODO()
    }

    override fun toString(): String {
        return name
    }
}
