/*
 * Maps a document folder to its possibly null name, ignoring the lifetime argument.
 */
package circlet.android.ui.projects.dashboard

import circlet.client.api.DocumentFolder
import libraries.coroutines.extra.Lifetimed

internal object AddFoldersNameMapper : (Lifetimed, DocumentFolder) -> String? {
    override fun invoke(lifetimed: Lifetimed, folder: DocumentFolder): String? {
        return folder.name
    }
}
