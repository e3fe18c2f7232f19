/*
 * Turns one folder search hit into an entry for the go-to-everything list. It follows the same
 * steps as the document presenter. Location labels start from the folder's parent, so the folder's
 * own name is not part of its location. The view check passed in is based on folder permissions
 * rather than document rights.
 */
package circlet.kb.search

import circlet.client.api.TD_MemberProfile
import circlet.client.api.getFolderContainer
import circlet.common.documents.FolderPermissions
import circlet.documents.folderPermissionsChecker
import circlet.extensions.GotoItemPresenter
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoSourceContext
import circlet.kb.GoToEverythingFolderDetails
import circlet.kb.getFolderLocation
import circlet.m2.ui.ChatIcon
import circlet.m2.ui.ContactColor
import circlet.platform.api.Ref
import circlet.platform.client.resolveOrThrow
import circlet.ui.CircletFontIconTypeface
import runtime.batchSource.SectionModel

internal class FolderGotoItemPresenter(private val details: GoToEverythingFolderDetails) : GotoItemPresenter {
    override fun createGotoItem(weight: Int, context: GotoSourceContext, model: SectionModel?): GotoItem {

        val workspace = context.workspace
        val arenaManager = workspace.client.arenaManager
        val workspaceMember = workspace.statusProperty.value
        // The member is wrapped in a Ref so that buildFolderPath and the container path can
        // resolve and check against it through the same arena manager.
        val workspaceUserRef = Ref<TD_MemberProfile>(workspaceMember.id, workspaceMember.typeName, arenaManager)
        val language = workspace.visibilityProperty.value

        val folder = details.folderRef.resolveOrThrow()

        val containerInfo = folder.getFolderContainer()
        val identifier = "kbFolder/${folder.id}"
        // The advanced search flag selects an uncoloured line icon. Otherwise a solid folder icon
        // tinted blue is used.
        val icon = if (context.advancedSearchFlag.value) {
            ChatIcon.FontIcon(CircletFontIconTypeface.folderLineSmall)
        }
        else {
            ChatIcon.FontIcon(CircletFontIconTypeface.folderSmall, ContactColor.Blue)
        }
        // For a folder C inside B inside A in container Proj, this gives
        // "Proj/Documents/Folders/A/B".
        val locationLabels = buildLocationLabels(
            containerInfo,
            language,
            folder.parentFolderRef,
            workspaceUserRef,
            arenaManager,
            canViewProject = { FolderPermissions.canViewFolder(folder.folderPermissionsChecker(arenaManager)) }
        ).joinToString("/")

        // The navigation item gets the parent chain reversed to outermost-first. The secondary
        // text always starts with "Folder in". A null starred flag counts as false.
        return GotoItem(
            identifier,
            weight,
            folder.name,
            NavigateToFolderItem(
                identifier,
                folder.getFolderLocation(arenaManager),
                details,
                folder,
                buildFolderPath(folder.parentFolderRef, workspaceUserRef, arenaManager).reversed().joinToString("/")
            ),
            icon = icon,
            secondaryText = listOf("Folder in [$locationLabels]"),
            primaryActionText = "Open folder",
            starred = details.starred ?: false,
            section = model
        )
    }
}
