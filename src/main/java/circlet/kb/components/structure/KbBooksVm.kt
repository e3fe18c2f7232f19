/*
 * Keeps a knowledge-base book list in sync by mapping folder refs to the ids of their books. A
 * subscription started at construction calls reloadBooks whenever those ids disagree with the
 * project's live books.
 */
package circlet.kb.components.structure

import circlet.client.api.DocumentFolder
import circlet.client.api.PR_Project
import circlet.kb.BookContainerInfo
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.Ui
import runtime.reactive.Property
import runtime.reactive.property.map

/**
 * Folders whose container is not a BookContainerInfo, or whose book is null, add no id to bookIds.
 */
class KbBooksVm(
    override val lifetime: Lifetime,
    private val client: KCircletClient,
    projectRef: Ref<PR_Project>,
    folders: Property<List<Ref<DocumentFolder>>>,
    private val reloadBooks: suspend () -> Unit
) : Lifetimed {

    // Ids of the books behind the listed folders
    private val bookIds = folders.map(lifetime) { refs ->
        refs.mapNotNull { ref ->
            (ref.resolveOrThrow().containerInfo as? BookContainerInfo)?.book?.id
        }.toSet()
    }

    init {
        // Launched on the UI dispatcher under this view model's lifetime, so the subscription ends
        // when that lifetime ends.
        launch(lifetime, Ui) {
            subscribeToProjectBooksListUpdate(lifetime, client, projectRef, bookIds) {
                updateProjectBooks()
            }
        }
    }

    private suspend fun updateProjectBooks() {
        // The owner supplies the reload through this callback.
        reloadBooks()
    }
}
