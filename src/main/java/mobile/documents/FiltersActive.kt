/*
 * Reports whether a search filter is in effect: true exactly when the owner's searchText, read
 * through the trackable, is non-empty.
 */
package mobile.documents

import runtime.reactive.XTrackableLifetimed

internal class FiltersActive(private val owner: MobileDocumentFoldersVM) : (XTrackableLifetimed) -> Boolean
{
    override fun invoke(trackable: XTrackableLifetimed) = trackable.read(owner.searchText).length > 0
}
