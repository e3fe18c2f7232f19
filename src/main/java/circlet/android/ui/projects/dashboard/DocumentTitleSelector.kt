/*
 * Selector that returns a document's title and ignores the lifetime argument.
 */
package circlet.android.ui.projects.dashboard

import circlet.client.api.Document
import libraries.coroutines.extra.Lifetimed

internal object DocumentTitleSelector : (Lifetimed, Document) -> Any? {
    override fun invoke(lifetimed: Lifetimed, document: Document): Any? = document.title
}
