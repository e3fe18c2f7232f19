/*
 * Registers presenter factories so that full-text search hits for knowledge base folders and
 * documents can be ranked and rendered, and registers advanced search mappers for the same two hit
 * types. Each factory resolves the hit's ref as soon as it runs, so a ref that cannot be resolved
 * throws there rather than when an item is drawn. Each presenter scores by title match combined
 * with a fixed bit, then builds an FTSItem whose description holds a title line, a container path
 * line and, for documents, snippet lines. Registration happens in the object's init block, so
 * nothing is registered until the object is first accessed.
 */
package circlet.kb.search

import circlet.advancedSearch.AdvancedSearchItemMapper
import circlet.advancedSearch.getAdvancedSearchItemEP
import circlet.client.api.FTSQueryFilterBuilder
import circlet.client.api.TD_MemberProfile
import circlet.client.api.bodyTypeName
import circlet.client.api.getContainer
import circlet.client.api.getFolderContainer
import circlet.common.documents.FolderPermissions
import circlet.common.permissions.ViewDocuments
import circlet.documents.documentPermissionsChecker
import circlet.documents.folderPermissionsChecker
import circlet.extensions.SearchItemPresenter
import circlet.extensions.searchItemPresentation
import circlet.gotoEverything.FTSFilterPresentation
import circlet.gotoEverything.FTSItem
import circlet.gotoEverything.FTSItemIcon
import circlet.gotoEverything.SearchContext
import circlet.gotoEverything.SearchHitMatch
import circlet.gotoEverything.SearchHitMatchType
import circlet.kb.DocumentHitDetails
import circlet.kb.FolderHitDetails
import circlet.kb.getDocumentLocation
import circlet.kb.getFolderLocation
import circlet.platform.api.Ref
import circlet.platform.client.resolveOrThrow
import circlet.ui.CircletFontIconTypeface
import circlet.workspaces.Workspace
import runtime.matchers.PatternMatcher

// Registers the search and advanced search presentations for knowledge base folders and documents.
object kbSearchItemPresentation {
    /**
     * The init block runs once, on first access to the object, and each addFactoryForClass call
     * adds one factory to a registry.
     */
    init {
        searchItemPresentation.addFactoryForClass(FolderHitDetails::class) { details, hit ->
            val folder = details.folderRef.resolveOrThrow()
            val source = folder.getFolderContainer()
            object : SearchItemPresenter {
                override fun matchScore(sc: SearchContext, matcher: PatternMatcher): Int {
                    // The OR keeps the matcher's bits and sets the fixed bit, so a matcher score
                    // of 5 gives 4101 here and 16389 for a document with the same score.
                    return 4096 or matcher.score(folder.name)
                }

                override fun createItem(idx: Int, pm: PatternMatcher, sc: SearchContext): FTSItem {
                    val ws = sc.workspace
                    val m = ws.client.arenaManager
                    val profile = ws.statusProperty.value
                    // The current member's ref is rebuilt from the status profile and the arena
                    // manager, so the visibility checks below run for that member.
                    val me = Ref<TD_MemberProfile>(profile.id, profile.arenaId, m)
                    val key = hit.key
                    val score = hit.score
                    val pr = FTSItemIcon(CircletFontIconTypeface.folderSmall)
                    val location = folder.getFolderLocation(m)
                    // Both slots are filled before the list is built, which is why the unchecked
                    // cast of the nullable array to List<SearchHitMatch> is done right after.
                    val ss = arrayOfNulls<SearchHitMatch>(2)
                    ss[0] = SearchHitMatch(hit.title, SearchHitMatchType.Title)
                    // The container path leaves out folders, and the lambda decides the folder's
                    // visibility through its folder permissions checker.
                    val containerPath = source.buildContainerPathWithoutFolders(ws.visibilityProperty.value, me, m) { FolderPermissions.canViewFolder(folder.folderPermissionsChecker(m)) }
                    // A path of ["A", "B"] gives "Folder in [A/B]", and an empty path gives
                    // "Folder in []".
                    ss[1] = SearchHitMatch("Folder in [" + containerPath.joinToString("/") + "]", SearchHitMatchType.Secondary)
                    @Suppress("UNCHECKED_CAST")
                    val description = listOf(*ss) as List<SearchHitMatch>
                    return FTSItem(key, idx, score, pr, location, description)
                }

                // The super call runs the default behaviour for its effects, and its result is
                // dropped, so this presenter always returns no filter presentation.
                override fun createFilterPresentation(ti: Int, re: FTSQueryFilterBuilder, ws: Workspace, showDelete: Boolean): FTSFilterPresentation? {
                    super.createFilterPresentation(ti, re, ws, showDelete)
                    return null
                }
            }
        }
        searchItemPresentation.addFactoryForClass(DocumentHitDetails::class) { details, hit ->
            val doc = details.documentRef.resolveOrThrow()
            val source = doc.getContainer()
            // The !! throws while the factory runs if the document has no bodyInfo, so such hits
            // never get a presenter.
            val bodyType = doc.bodyInfo!!.bodyType
            object : SearchItemPresenter {
                override fun matchScore(sc: SearchContext, matcher: PatternMatcher): Int {
                    return 16384 or matcher.score(doc.title)
                }

                override fun createItem(idx: Int, pm: PatternMatcher, sc: SearchContext): FTSItem {
                    val ws = sc.workspace
                    val m = ws.client.arenaManager
                    val profile = ws.statusProperty.value
                    val me = Ref<TD_MemberProfile>(profile.id, profile.arenaId, m)
                    val key = hit.key
                    val score = hit.score
                    val icon = bodyType.getIconForBodyType()
                    val pr = FTSItemIcon(icon)
                    val location = doc.getDocumentLocation()
                    val ss = arrayOfNulls<SearchHitMatch>(2)
                    ss[0] = SearchHitMatch(hit.title, SearchHitMatchType.Title)
                    // Here visibility is decided by whether the current member holds the
                    // ViewDocuments right on the document.
                    val containerPath = source.buildContainerPathWithoutFolders(ws.visibilityProperty.value, me, m) { doc.documentPermissionsChecker(me, m).hasRight(ViewDocuments) }
                    // The label starts with the body type name, so a path of ["A"] yields that
                    // name followed by " in [A]".
                    ss[1] = SearchHitMatch(bodyType.bodyTypeName() + " in [" + containerPath.joinToString("/") + "]", SearchHitMatchType.Secondary)
                    @Suppress("UNCHECKED_CAST")
                    val list = listOf(*ss) as List<SearchHitMatch>
                    val snippets = hit.snippets
                    // Each snippet becomes a regular match prefixed with "> ", and an empty
                    // snippet list leaves only the title and path lines.
                    val snippetMatches = snippets.map { snippet ->
                        SearchHitMatch("> " + snippet.snippet, SearchHitMatchType.Regular)
                    }
                    // Snippet lines come first in the description, ahead of the title line and the
                    // container path line.
                    val description = snippetMatches + list
                    return FTSItem(key, idx, score, pr, location, description)
                }

                override fun createFilterPresentation(ti: Int, re: FTSQueryFilterBuilder, ws: Workspace, showDelete: Boolean): FTSFilterPresentation? {
                    super.createFilterPresentation(ti, re, ws, showDelete)
                    return null
                }
            }
        }
        // The mapper overrides no members, so it relies entirely on the defaults of
        // AdvancedSearchItemMapper, and resolveOrThrow still throws for an unresolvable document
        // ref.
        getAdvancedSearchItemEP().addFactoryForClass(DocumentHitDetails::class) { details, itemContext ->
            val doc = details.documentRef.resolveOrThrow()
            object : AdvancedSearchItemMapper {
            }
        }
        // As for documents, the folder ref and its container are resolved when the factory runs,
        // so a failure there throws before a mapper exists.
        getAdvancedSearchItemEP().addFactoryForClass(FolderHitDetails::class) { details, itemContext ->
            val folder = details.folderRef.resolveOrThrow()
            val source = folder.getFolderContainer()
            object : AdvancedSearchItemMapper {
            }
        }
    }
}
