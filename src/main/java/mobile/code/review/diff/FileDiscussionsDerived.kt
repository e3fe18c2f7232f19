/*
 * Computes the resolved discussion records anchored to one file, for use as the body of a reactive
 * derived property. Reading the loading map and its change stream through the trackable makes the
 * result recompute when either of them changes.
 */
package mobile.code.review.diff

import circlet.code.api.CodeDiscussionRecord
import circlet.code.api.PropagatedCodeDiscussion
import circlet.platform.client.resolveOrThrow
import runtime.reactive.LoadingProperty
import runtime.reactive.ObservableMutableMap
import runtime.reactive.XTrackableLifetimed
import runtime.reactive.map
import runtime.reactive.toProperty
import runtime.reactive.valueOrNull

internal class FileDiscussionsDerived(
    private val discussions: LoadingProperty<ObservableMutableMap<String, PropagatedCodeDiscussion>>,
    private val fileNames: Set<String?> // new, old file names
) : (XTrackableLifetimed) -> List<CodeDiscussionRecord> {
    override fun invoke(trackable: XTrackableLifetimed): List<CodeDiscussionRecord> {
        // Until the discussions map has loaded, the file is reported as having no discussions.
        val discussionsMap = trackable.read(discussions).valueOrNull() ?: return emptyList()
        // re-reads the map's values each time the map changes
        val observed = discussionsMap.changes.map { discussionsMap.values }

        return trackable.read(
            observed.toProperty(trackable.lifetime, discussionsMap.values)
        )
            .filter {
                // A discussion matches when its anchor names either the new or the old file name,
                // and anchors with neither a new nor an old line number are dropped.
                it.anchor.filename in fileNames &&
                        (it.anchor.line ?: it.anchor.oldLine) != null
            }
            .map { resolveOrThrow(it.discussion) }
    }
}
