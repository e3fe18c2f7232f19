/*
 * Holds the path and icon helpers shared by both presenters. buildFolderPath walks up from a
 * parent folder and hides folders the user may not view. buildLocationLabels joins that chain with
 * the container path and returns it outermost-first. getIconForBodyType maps body types to icons
 * for the non-advanced search view.
 */
package circlet.kb.search

import circlet.client.api.DocumentBodyType
import circlet.client.api.DocumentContainerInfo
import circlet.client.api.DocumentFolder
import circlet.client.api.PersonalDocumentContainerInfo
import circlet.client.api.TD_MemberProfile
import circlet.client.api.getFolderContainer
import circlet.common.documents.FolderPermissions
import circlet.documents.folderPermissionsChecker
import circlet.documents.isInaccessibleFolder
import circlet.platform.api.Ref
import circlet.platform.client.ArenaManager
import circlet.platform.client.resolveOrThrow
import circlet.ui.CircletFontIconTypeface
import libraries.klogging.KLoggers
import platform.client.ui.SimpleFontIconTypeface

val defaultIndex = 0

private val logger = KLoggers.logger(null)

/**
 * The returned list is ordered nearest-first, so callers reverse it for display. An empty list is
 * returned when parentFolderRef is null.
 */
fun buildFolderPath(
    parentFolderRef: Ref<DocumentFolder>?,
    workspaceUserRef: Ref<TD_MemberProfile>,
    refResolver: ArenaManager
): List<String> {
    val path = mutableListOf<String>()
    // This flag collapses a run of hidden folders into a single "..." entry. The entry is added
    // only when a visible folder follows, so hidden folders at the top of the chain leave no
    // marker.
    var isEllipsisNeeded = false
    var folder = parentFolderRef?.resolveOrThrow()
    while (folder != null) {
        val parentRef = folder.parentFolderRef
        val isRootFolder = parentRef == null
        val folderName = folder.name

        // Stop at a root folder that is personal or has a blank name
        if (isRootFolder && (folder.getFolderContainer() is PersonalDocumentContainerInfo || folderName.isBlank()))
            break

        // Folders the user may not view are shown as "..."
        val canView = FolderPermissions.canViewFolder(folder.folderPermissionsChecker(refResolver))
        val renderedContent = folderName.takeIf { canView } ?: "..."
        // Example: parent C (visible) in B (hidden) in A (visible root). This walk yields [C,
        // "...", A].
        if (renderedContent == "...") {
            isEllipsisNeeded = true
        }
        else {
            if (isEllipsisNeeded) {
                path.add("...")
                isEllipsisNeeded = false
            }
            path.add(renderedContent)
        }

        folder = parentRef?.resolveOrThrow()
    }
    // When the starting folder is inaccessible to the user, "Shared with me" is placed last;
    // after the caller reverses the list it ends up first.
    val projectNameForProjectBooks =
        if (parentFolderRef?.resolveOrThrow()?.isInaccessibleFolder(workspaceUserRef, refResolver) == true)
            listOf("Shared with me")
        else emptyList()
    return path + projectNameForProjectBooks
}

/**
 * Builds a list of folders to identify location of a file
 */
fun buildLocationLabels(
    docContainerInfo: DocumentContainerInfo,
    defaultLanguage: String?,
    parentFolderRef: Ref<DocumentFolder>?,
    workspaceUserRef: Ref<TD_MemberProfile>,
    arenaManager: ArenaManager,
    canViewProject: () -> Boolean
): List<String> {
    // The folder chain is nearest-first and the reversed container path is appended. Reversing
    // everything at the end gives outermost-first, as in [C, A] + [Folders, Documents, Proj]
    // giving [Proj, Documents, Folders, A, C].
    val pathElements = buildFolderPath(parentFolderRef, workspaceUserRef, arenaManager).toMutableList()
    pathElements.addAll(
        docContainerInfo.buildContainerPath(
            defaultLanguage,
            workspaceUserRef,
            true,
            arenaManager,
            canViewProject
        ).reversed()
    )

    return pathElements.reversed()
}

/**
 * TEXT maps to articleSmall. The FILE and CHECKLIST icons match those of the advanced search
 * branch.
 */
fun DocumentBodyType.getIconForBodyType(): SimpleFontIconTypeface.Icon = when (this) {
    DocumentBodyType.TEXT -> CircletFontIconTypeface.articleSmall
    DocumentBodyType.FILE -> CircletFontIconTypeface.fileSmall
    DocumentBodyType.CHECKLIST -> CircletFontIconTypeface.checkboxMultipleMarkedSmall
}
