/*
 * Maps a location to a list element, marking it as current when its id equals the current location
 * reference's id; a null reference marks none.
 */
package circlet.android.ui.issue.search

import circlet.client.api.TD_Location
import circlet.platform.api.Ref

internal class LocationElementMapper(
        private val currentLocationRef: Ref<TD_Location>?
) : (TD_Location) -> IssueElementSelectionContract.Element.Location {
    override fun invoke(it: TD_Location): IssueElementSelectionContract.Element.Location {
        return IssueElementSelectionContract.Element.Location(it, it.id == currentLocationRef?.id)
    }
}
