/*
 * Watches the live list of knowledge-base books in a resolved arena and checks each emitted list
 * against a caller-held set of book ids. On a mismatch it calls back on the UI dispatcher.
 */
package circlet.kb.components.structure

import circlet.client.api.PR_Project
import circlet.kb.KB_Book
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.recordsLive
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.Ui
import runtime.async.runBackgroundExpr
import runtime.reactive.PropertyImpl

// Runs onUpdate when a book of the project is archived or missing from bookIds,
// or when bookIds holds a book of another project.
suspend fun subscribeToProjectBooksListUpdate(
    lifetime: Lifetime,
    client: KCircletClient,
    projectRef: Ref<PR_Project>,
    bookIds: PropertyImpl<Set<String>>,
    onUpdate: suspend () -> Unit
) {

    // The arena is resolved off the UI thread, and the subscription below starts only after that
    // returns.
    val arena = runBackgroundExpr { client.arenaManager.resolveArena("kbBook-", false) }
    arena.recordsLive<KB_Book>(lifetime, true).forEach({ booksNew: List<KB_Book> ->
        val ids = bookIds.value

        val projectBooks = booksNew.filter { book -> book.project?.id == projectRef.id }
        val anyProjectBookChanged = projectBooks.any { book ->
            book.archived || book.id !in ids
        }

        // A book with no project also ends up here, because a null id never equals projectRef.id,
        // so its id being in ids triggers an update.
        val anyAnotherProjectBookInList = booksNew
            .filter { book -> book.project?.id != projectRef.id }
            .any { book ->
                book.id in ids
            }
        // Each emission is judged alone against the current bookIds value, so the callback can
        // fire once per emission for as long as a mismatch lasts.
        if (anyProjectBookChanged || anyAnotherProjectBookInList) {
            launch(lifetime, Ui) {
                onUpdate()
            }
        }
    }, lifetime)
}
