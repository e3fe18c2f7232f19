/*
 * Answers a document's permission checks from data already on the record, without resolving
 * anything: a right counts as granted when its code appears among the document's granted rights.
 */
package circlet.client.api

import circlet.common.documents.DocumentPermissionChecker
import circlet.common.permissions.CreateDocuments
import circlet.common.permissions.DocumentRight
import circlet.common.permissions.RightImpl
import circlet.common.permissions.ViewFoldersMetadata
import circlet.platform.api.Ref
import circlet.platform.api.RefResolver

class DocumentRecordPermissionsChecker(val document: Document, me: Ref<TD_MemberProfile>, val refResolver: RefResolver) : DocumentPermissionChecker {
    override fun hasRight(impl: RightImpl): Boolean {
        // Callers must pass a DocumentRight; any other RightImpl fails this cast with
        // ClassCastException.
        impl as DocumentRight
        return document.grantedRights.any { it == impl.code }
    }

    override fun hasFullAccess(): Boolean {
        return document.container.path?.any { it == ViewFoldersMetadata.key || it == CreateDocuments.key } == true
    }
}
