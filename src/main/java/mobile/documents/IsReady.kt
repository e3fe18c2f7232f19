package mobile.documents

import runtime.reactive.XTrackableLifetimed

/**
 * The view is ready once the root has loaded.
 */
internal class IsReady(private val owner: MobileDocumentFoldersVM) : (XTrackableLifetimed) -> Boolean
{
    override fun invoke(p1: XTrackableLifetimed) = p1.read(owner.root) != null
}
