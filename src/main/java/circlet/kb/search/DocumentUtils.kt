/*
 * Builds the leading labels of a document location: a context name, then "Documents", then
 * optionally "Folders". The context name is chosen by the container's kind. canViewProject is
 * evaluated lazily, only for inaccessible project books.
 */
package circlet.kb.search

import circlet.client.api.DocumentContainerInfo
import circlet.client.api.DocumentContainerType
import circlet.client.api.InaccessibleContainerInfo
import circlet.client.api.PR_Project
import circlet.client.api.PersonalDocumentContainerInfo
import circlet.client.api.TD_MemberProfile
import circlet.client.api.getDisplayNameForLanguage
import circlet.kb.BookContainerInfo
import circlet.kb.logger
import circlet.kb.resolveRootFolder
import circlet.platform.api.Ref
import circlet.platform.client.ArenaManager
import circlet.platform.client.resolveOrThrow

fun DocumentContainerInfo.buildContainerPath(
    defaultLanguage: String?,
    workspaceUserRef: Ref<TD_MemberProfile>,
    folderHierarchy: Boolean,
    refResolver: ArenaManager,
    canViewProject: () -> Boolean
): List<String> {

    val contextName = when (this) {
        is BookContainerInfo -> {
            // A book whose root folder does not resolve gets an empty context name rather than
            // "unknown".
            val project = resolveRootFolder(refResolver)?.resolveOrThrow()
            project?.name ?: ""
        }
        is PersonalDocumentContainerInfo -> owner.resolveOrThrow().getDisplayNameForLanguage(defaultLanguage)
        is InaccessibleContainerInfo -> when (type) {
            DocumentContainerType.ProjectBook -> {
                if (canViewProject()) {
                    // For an inaccessible project book, the label is the current user's display
                    // name when canViewProject returns true, and "unknown" otherwise. Other
                    // inaccessible container types are always "unknown".
                    workspaceUserRef.resolveOrThrow().getDisplayNameForLanguage(defaultLanguage)
                }
                else {
                    "unknown"
                }
            }
            else -> "unknown"
        }
        else -> {
            logger.trace { "Trying to resolve unidentifiable context" }
            "unknown"
        }
    }

    // The result is ordered outermost-first. With folderHierarchy true it is ["Proj", "Documents",
    // "Folders"]; without it, it is ["Proj", "Documents"].
    return buildList {
        add(contextName)
        add("Documents")
        if (folderHierarchy) add("Folders")
    }
}

fun DocumentContainerInfo.buildContainerPathWithoutFolders(
    defaultLanguage: String?,
    workspaceUserRef: Ref<TD_MemberProfile>,
    refResolver: ArenaManager,
    canViewProject: () -> Boolean
): List<String> {
    return buildContainerPath(defaultLanguage, workspaceUserRef, false, refResolver, canViewProject)
}
