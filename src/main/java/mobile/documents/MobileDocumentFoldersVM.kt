/*
 * Holds the navigation state of a document tree and turns it into rows for one screen. A subclass
 * supplies the root folders with their permissions. The selected folder id, search text and
 * expanded ids are properties, and lazily derived properties combine them into the selected
 * folder, its path, its header row and the visible rows. The companion's append functions build
 * rows recursively, either following expanded folders or keeping only what matches a search. Rows
 * read records and star states through a trackable, so the derived lists update when those change.
 */
package mobile.documents

import circlet.client.api.Document
import circlet.client.api.DocumentFolder
import circlet.client.api.DocumentFolderWithChildren
import circlet.client.api.impl.createDocumentsProxy
import circlet.common.star.StarredItemKind
import circlet.platform.api.Ref
import circlet.platform.api.toEpochMillis
import circlet.platform.client.refProperty
import circlet.platform.client.resolveOrThrow
import circlet.star.StarState
import circlet.ui.CircletFontIconTypeface
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.matchers.PatternMatcher
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.Signal
import runtime.reactive.SignalImpl
import runtime.reactive.XTrackableLifetimed
import runtime.reactive.derived

/**
 * Folders and documents of one document container (a project's books, or personal files), shown
 * one folder at a time: the rows of the selected folder, its path and its header row.
 */
abstract class MobileDocumentFoldersVM(
    override val lifetime: Lifetime,
    open val workspace: Workspace,
    val arenaId: String,
    navPanelScrollId: String?
) : Lifetimed {

    /** The root folders of the container with the permissions that hold on them; null until loaded. */
    abstract val rootFolderWithPermissions: Property<RootFolderWithPermissions?>

    val client get() = workspace.client

    /** Load failures, reported to the screen. */
    val errors = Errors()

    /** Id of the folder whose rows are shown; null shows the root. Starts at the given folder. */
    val selectedFolderKey = PropertyImpl(navPanelScrollId)
    /**
     * Another name for selectedFolderKey; both read and write the same property.
     */
    val currentDirId: PropertyImpl<String?> get() = selectedFolderKey

    val searchText = PropertyImpl("")
    /**
     * Ids of the folders whose children are listed. appendFolderWithChildren reads it through the
     * trackable, so expanding or collapsing a folder recomputes the rows, and the init block
     * empties it when filters toggle.
     */
    val expandedIds = PropertyImpl(emptySet<String>())
    val folderComparator = FolderNameComparator(this, 1)

    val root: Property<RootFolderWithPermissions?> get() = rootFolderWithPermissions

    /**
     * Each derived property is created on first read; the init block reads filtersActive, so that
     * one exists once construction reaches it.
     */
    val selectedFolderWithPermissions: Property<FolderWithPermissions?> by lazy { derived(false, SelectedFolderWithPermissions(this)) }
    val filtersActive: Property<Boolean> by lazy { derived(false, FiltersActive(this)) }
    val loaded: Property<Boolean> by lazy { derived(false, IsReady(this)) }
    val items: Property<List<MobileDocumentFoldersItem>> by lazy { derived(false, TreeItems(this)) }
    val folders: Property<List<DocumentFolder>> by lazy { derived(false, FolderPath(this)) }
    val rootInfo: Property<MobileDocumentFoldersItem> by lazy { derived(false, SelectedFolderItem(this)) }

    /**
     * One StarState per id, kept for the whole lifetime. The key is the id alone, so the kind
     * given on the first request for an id is the one used.
     */
    private val starStates = HashMap<String, StarState>()

    init {
        // Turning the search on or off collapses every expanded folder.
        filtersActive.forEach(ClearExpandedOnToggle(this), lifetime)
    }

    private fun starState(id: String, kind: StarredItemKind): StarState =
        starStates.getOrPut(id) { StarState(lifetime, workspace.stars, id, kind) }

    /**
     * Reading the folder record and its star state through trackable makes the row's list depend
     * on both. isSelected only picks the open-folder icon, and path holds the highlighted ranges
     * of the name.
     */
    fun folderItem(
        trackable: XTrackableLifetimed,
        folderRef: Ref<DocumentFolder>,
        level: Int,
        isSelected: Boolean,
        permissions: MobileDocumentFoldersItemPermissions,
        path: List<IntRange>
    ): MobileDocumentFoldersItem.Folder {
        val folder = trackable.read(folderRef.refProperty())
        return MobileDocumentFoldersItem.Folder(
            folderRef = folderRef,
            id = folder.id,
            level = level,
            name = folder.name,
            highlightedRanges = path,
            icon = if (isSelected) CircletFontIconTypeface.folderOpen else CircletFontIconTypeface.folderSmall,
            starred = trackable.read(starState(folder.id, StarredItemKind.DocumentFolder).starred),
            permissions = permissions,
            modified = folder.updated.toEpochMillis()
        )
    }

    /**
     * Like folderItem for a document: the name comes from displayTitle, the icon is fixed, and the
     * modified time is in epoch millis.
     */
    private fun documentItem(
        trackable: XTrackableLifetimed,
        documentRef: Ref<Document>,
        level: Int,
        permissions: MobileDocumentFoldersItemPermissions,
        highlightedRanges: List<IntRange>
    ): MobileDocumentFoldersItem.Document {
        val document = trackable.read(documentRef.refProperty())
        return MobileDocumentFoldersItem.Document(
            documentRef = documentRef,
            bodyInfo = document.bodyInfo,
            id = document.id,
            level = level,
            name = document.displayTitle,
            highlightedRanges = highlightedRanges,
            icon = CircletFontIconTypeface.docs,
            starred = trackable.read(starState(document.id, StarredItemKind.Document).starred),
            permissions = permissions,
            modified = document.modified.toEpochMillis()
        )
    }

    suspend fun setFavourite(item: MobileDocumentFoldersItem, favourite: Boolean) {
        // A Root row can't be starred; the call throws before setStarred is reached.
        val kind = when (item) {
            is MobileDocumentFoldersItem.Document -> StarredItemKind.Document
            is MobileDocumentFoldersItem.Folder -> StarredItemKind.DocumentFolder
            is MobileDocumentFoldersItem.Root -> throw AssertionError("Unable to star root item")
        }
        workspace.stars.setStarred(item.id, kind, favourite)
    }

    suspend fun archive(item: MobileDocumentFoldersItem) {
        // Only document rows are archived through the documents API; Root throws AssertionError.
        when (item) {
            is MobileDocumentFoldersItem.Document -> client.apiService.createDocumentsProxy().archiveDocument(item.id)
            // the documents API of this client archives documents only
            is MobileDocumentFoldersItem.Folder -> throw UnsupportedOperationException("Unable to archive folder ${item.name}")
            is MobileDocumentFoldersItem.Root -> throw AssertionError("Unable to archive root item")
        }
    }

    /**
     * Delegates the Signal to a SignalImpl; report fires the error to whoever is subscribed.
     */
    class Errors : Signal<Throwable> by SignalImpl() {
        fun report(error: Throwable) = fire(error)
    }

    /**
     * A folder together with the permissions that apply to the rows made from it.
     */
    data class FolderWithPermissions(
        val folderRef: Ref<DocumentFolderWithChildren>,
        val permissions: MobileDocumentFoldersItemPermissions
    )

    /**
     * The container root: what may be done on the root itself, on the rows right under it, and its
     * top folders. A root that is a folder itself has a folderRef, whose documents are shown.
     */
    data class RootFolderWithPermissions(
        val permissions: MobileDocumentFoldersItemPermissions,
        val childPermissions: MobileDocumentFoldersItemPermissions,
        val folders: List<FolderWithPermissions>?,
        val folderRef: Ref<DocumentFolderWithChildren>? = null
    )

    companion object {
        /**
         * Returns null when no match passes DocumentMatchFlag, which callers treat as no match.
         * Otherwise it returns the ranges of the passing matches, dropping those that
         * DocumentMatchRange maps to null, so an empty list still counts as a match.
         */
        private fun matchRanges(matcher: PatternMatcher, text: String): List<IntRange>? {
            val matches = matcher.findMatches(text).toList()
            if (matches.none(DocumentMatchFlag)) return null
            return matches.filter(DocumentMatchFlag).mapNotNull(DocumentMatchRange)
        }

        /** The folder row, then, when it is expanded, its subfolders and documents one level deeper. */
        fun appendFolderWithChildren(
            trackable: XTrackableLifetimed,
            owner: MobileDocumentFoldersVM,
            items: MutableList<MobileDocumentFoldersItem>,
            folderRef: Ref<DocumentFolderWithChildren>,
            level: Int,
            permissions: MobileDocumentFoldersItemPermissions
        ) {
            val folder = trackable.read(folderRef.refProperty())
            // The folder row comes first, with no highlight and isSelected false, whether or not
            // it is expanded.
            items += owner.folderItem(trackable, folder.folder, level, false, permissions, emptyList())
            // A collapsed folder contributes only its own row. Example: an expanded folder A at
            // level 0 holding collapsed folder B and document d gives A at 0, then B and d at 1.
            if (folder.folder.id !in trackable.read(owner.expandedIds)) return
            for (sub in folder.subfolders.sortedWith(FolderNameComparator(owner, 2))) {
                appendFolderWithChildren(trackable, owner, items, sub, level + 1, permissions)
            }
            // Documents follow all subfolders and their expanded contents.
            appendFolderDocuments(owner, items, trackable, folder.documents, level + 1, permissions)
        }

        fun appendFolderDocuments(
            owner: MobileDocumentFoldersVM,
            items: MutableList<MobileDocumentFoldersItem>,
            trackable: XTrackableLifetimed,
            documents: List<Ref<Document>>,
            level: Int,
            permissions: MobileDocumentFoldersItemPermissions
        ) {
            for (document in documents.sortedWith(FolderNameComparator(owner, 0))) {
                items += owner.documentItem(trackable, document, level, permissions, emptyList())
            }
        }

        /**
         * Appends the folder when its name or anything below it matches, with the matching
         * subfolders and, when withDocuments is set, the matching documents one level deeper.
         * Returns whether anything was appended.
         */
        fun appendMatchingFolderWithChildren(
            trackable: XTrackableLifetimed,
            items: MutableList<MobileDocumentFoldersItem>,
            owner: MobileDocumentFoldersVM,
            matcher: PatternMatcher,
            folderRef: Ref<DocumentFolderWithChildren>,
            level: Int,
            withDocuments: Boolean,
            permissions: MobileDocumentFoldersItemPermissions
        ): Boolean {
            val folder = trackable.read(folderRef.refProperty())
            // The name comes from the folder record, read separately from the folder-with-children
            // entry.
            val folderRecord = trackable.read(folder.folder.refProperty())
            // Children gather in their own list so that the folder row can go before them, but
            // only once something is known to have matched.
            val children = mutableListOf<MobileDocumentFoldersItem>()
            for (sub in folder.subfolders.sortedWith(FolderNameComparator(owner, 2))) {
                // The recursive result is not needed; whatever matched lands in children.
                appendMatchingFolderWithChildren(trackable, children, owner, matcher, sub, level + 1, withDocuments, permissions)
            }
            if (withDocuments) {
                appendMatchingFolderDocuments(owner, matcher, children, trackable, folder.documents, level + 1, withDocuments, permissions)
            }
            val ranges = matchRanges(matcher, folderRecord.name)
            // A folder is kept when its own name matches or anything below it matched; expandedIds
            // is not consulted. Example: searching "api", folder Specs with subfolder API docs is
            // kept with no highlight, followed by API docs with its match range.
            if (ranges == null && children.isEmpty()) return false
            items += owner.folderItem(trackable, folder.folder, level, false, permissions, ranges ?: emptyList())
            items += children
            return true
        }

        fun appendMatchingFolderDocuments(
            owner: MobileDocumentFoldersVM,
            matcher: PatternMatcher,
            items: MutableList<MobileDocumentFoldersItem>,
            trackable: XTrackableLifetimed,
            documents: List<Ref<Document>>,
            level: Int,
            withDocuments: Boolean,
            permissions: MobileDocumentFoldersItemPermissions
        ) {
            // With withDocuments false nothing is appended.
            if (!withDocuments) return
            for (documentRef in documents.sortedWith(FolderNameComparator(owner, 0))) {
                // Documents whose title does not match are skipped; matching ones carry their
                // ranges for highlighting.
                val ranges = matchRanges(matcher, trackable.read(documentRef.refProperty()).displayTitle) ?: continue
                items += owner.documentItem(trackable, documentRef, level, permissions, ranges)
            }
        }
    }
}
