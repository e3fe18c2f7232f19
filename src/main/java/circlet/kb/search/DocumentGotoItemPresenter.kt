/*
 * Turns one document search hit into an entry for the go-to-everything list. createGotoItem
 * resolves the document reference and chooses an icon from the body type. It builds a bracketed
 * location label from buildLocationLabels, which combines the folder chain and the container path.
 * The navigation item gets a separate string with just the parent folders, from buildFolderPath.
 * Every reference is resolved with resolveOrThrow, so a reference that cannot be resolved throws
 * instead of producing a partial item.
 */
package circlet.kb.search

import circlet.client.api.DocumentBodyType
import circlet.client.api.TD_MemberProfile
import circlet.client.api.bodyTypeName
import circlet.client.api.getContainer
import circlet.common.permissions.ViewDocuments
import circlet.documents.documentPermissionsChecker
import circlet.extensions.GotoItemPresenter
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoSourceContext
import circlet.kb.GoToEverythingDocumentDetails
import circlet.kb.getDocumentLocation
import circlet.m2.ui.ChatIcon
import circlet.platform.api.Ref
import circlet.platform.client.resolveOrThrow
import circlet.ui.CircletFontIconTypeface
import runtime.batchSource.SectionModel

internal class DocumentGotoItemPresenter(private val details: GoToEverythingDocumentDetails) : GotoItemPresenter {
    override fun createGotoItem(weight: Int, context: GotoSourceContext, model: SectionModel?): GotoItem {
        val workspace = context.workspace
        val arenaManager = workspace.client.arenaManager
        val workspaceMember = workspace.statusProperty.value
        // The current member is wrapped in a Ref tied to the same arena manager, so that later
        // permission checks and name lookups can resolve it.
        val workspaceUserRef = Ref<TD_MemberProfile>(workspaceMember.id, workspaceMember.typeName, arenaManager)
        val language = workspace.visibilityProperty.value
        val document = details.documentRef.resolveOrThrow()

        val containerInfo = document.getContainer()
        // The non-null assertion means a document without body info throws here, before any item
        // is built.
        val docBodyType = document.bodyInfo!!.bodyType

        val identifier = "kbArticle/${document.id}"
        // The advanced search flag changes only the TEXT icon: docWysiwygLineSmall here versus
        // articleSmall from getIconForBodyType. FILE and CHECKLIST get the same icon either way.
        val icon = if (context.advancedSearchFlag.value) {
            when (docBodyType) {
                DocumentBodyType.TEXT -> CircletFontIconTypeface.docWysiwygLineSmall
                DocumentBodyType.FILE -> CircletFontIconTypeface.fileSmall
                DocumentBodyType.CHECKLIST -> CircletFontIconTypeface.checkboxMultipleMarkedSmall
            }
        }
        else {
            docBodyType.getIconForBodyType()
        }
        // With folder B inside folder A in a container labelled Proj, this produces
        // "Proj/Documents/Folders/A/B".
        val locationLabels = buildLocationLabels(
            containerInfo,
            language,
            document.folderRef,
            workspaceUserRef,
            arenaManager,
            canViewProject = { document.documentPermissionsChecker(workspaceUserRef, arenaManager).hasRight(ViewDocuments) }
        ).joinToString("/")
        // The navigation item gets only the folder chain, reversed to outermost-first, with no
        // container labels. A null starred flag in details counts as false.
        return GotoItem(
            identifier,
            weight,
            document.title,
            NavigateToDocumentItem(
                identifier,
                document.getDocumentLocation(),
                details,
                document,
                buildFolderPath(document.folderRef, workspaceUserRef, arenaManager).reversed().joinToString("/")
            ),
            icon = ChatIcon.FontIcon(icon),
            secondaryText = listOf("${docBodyType.bodyTypeName()} in [$locationLabels]"),
            primaryActionText = "Open document",
            starred = details.starred ?: false,
            section = model
        )
    }
}
