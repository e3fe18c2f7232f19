/*
 * Reports readiness: true once the owner's root, read through the trackable, is non-null.
 */
package mobile.documents

import runtime.reactive.XTrackableLifetimed

internal class IsReady(private val owner: MobileDocumentFoldersVM) : (XTrackableLifetimed) -> Boolean
{
    override fun invoke(trackable: XTrackableLifetimed) = trackable.read(owner.root) != null
}
