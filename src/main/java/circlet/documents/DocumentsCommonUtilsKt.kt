/*
 * Decides whether the current member can reach a folder, and builds permission checkers for
 * documents and folders from the member ref and a RefResolver.
 */
package circlet.documents

import circlet.client.api.Document
import circlet.client.api.DocumentContainerInfo
import circlet.client.api.DocumentContainerType
import circlet.client.api.DocumentFolder
import circlet.client.api.DocumentRecordPermissionsChecker
import circlet.client.api.FolderRecordPermissionsChecker
import circlet.client.api.PersonalDocumentContainerInfo
import circlet.client.api.TD_MemberProfile
import circlet.client.api.getFolderContainer
import circlet.platform.api.Ref
import circlet.platform.api.RefResolver

/**
 * A folder is inaccessible if its container is another member's personal one, or a ProjectBook
 * whose checker lacks full access; that checker is only built when the first test is false.
 */
fun DocumentFolder.isInaccessibleFolder(meRef: Ref<TD_MemberProfile>, refResolver: RefResolver): Boolean {
    return isOtherMembersPersonalContainer(getFolderContainer(), meRef)
            || (getFolderContainer().getType() == DocumentContainerType.ProjectBook &&
            !folderPermissionsChecker(refResolver).hasFullAccess())
}

fun isOtherMembersPersonalContainer(info: DocumentContainerInfo,
                                    meRef: Ref<TD_MemberProfile>) : Boolean {
    // Non-personal containers give false; personal ones compare the owner id with the meRef id, so
    // the member's own personal container also gives false.
    return (info as? PersonalDocumentContainerInfo)?.let { it.owner.id != meRef.id } ?: false
}

fun Document.documentPermissionsChecker(meRef: Ref<TD_MemberProfile>, refResolver: RefResolver) =
    DocumentRecordPermissionsChecker(this, meRef, refResolver)

fun DocumentFolder.folderPermissionsChecker(refResolver: RefResolver) =
    FolderRecordPermissionsChecker(this, refResolver)
