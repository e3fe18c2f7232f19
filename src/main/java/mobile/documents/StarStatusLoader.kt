/*
 * Holds an owner, an item key and a starred-item kind, and looks up the star record for that item.
 */
package mobile.documents

import circlet.client.api.StarRecord
import circlet.common.star.StarredItemKind
import circlet.star.StarVm
import libraries.coroutines.extra.Lifetimed

private class StarStatusLoader(
        private val owner: MobileDocumentFoldersVM,
        private val key: String,
        private val kind: StarredItemKind
)
{
    /**
     * The star status is resolved through the owner's workspace star VM, and its current value is
     * returned, which may be null.
     */
    suspend fun invoke(lifetimed: Lifetimed): StarRecord?
    {
        val starVm: StarVm = this.owner.workspace.stars
        return starVm.resolveStatus(key, kind).value
    }
}
