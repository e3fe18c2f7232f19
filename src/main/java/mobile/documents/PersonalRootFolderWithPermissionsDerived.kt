/*
 * A private function object mapping an XTrackableLifetimed to an optional
 * RootFolderWithPermissions, the shape of a derived computation block.
 */
package mobile.documents

import runtime.reactive.XTrackableLifetimed

private class PersonalRootFolderWithPermissionsDerived : (XTrackableLifetimed) -> MobileDocumentFoldersVM.RootFolderWithPermissions? {
    override fun invoke(trackable: XTrackableLifetimed): MobileDocumentFoldersVM.RootFolderWithPermissions? = TODO()
}
