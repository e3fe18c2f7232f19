/*
 * Builds the drafts routing tree from one root, Drafts, at "drafts". The fixed children (new, all,
 * folders, archive and my) are each built lazily through appendPath on first access and then
 * reused. Folder and document locations are built fresh on every call. tabsFolderLocation hands
 * out the same object as folders, so both views share one instance.
 */
package circlet.client.api

import runtime.routing.Location

class DraftsLocation(location: String, label: String?) :
    Location(location, label = label),
    DocumentsLocation,
    DocumentsTabsLocation {

    companion object {
        val Drafts: DraftsLocation = DraftsLocation("drafts", "AllDrafts")

        init {
            // The result is discarded; the call only touches Navigator when this companion is
            // first initialized.
            Navigator.hashCode()
        }
    }

    /**
     * Each lazy child is created once, on the first read of value, and the same Location is
     * returned afterwards.
     */
    val newDraft: Lazy<Location> = lazy {
        Location(appendPath("new"), label = "NewDraft")
    }

    /**
     * Recently updated drafts
     */
    val allDrafts: Lazy<DocumentsWithFiltersLocation> = lazy {
        DocumentsWithFiltersLocation(path = appendPath("all"), label = "Recently updated")
    }

    /**
     * Represents all folders
     */
    val folders: Lazy<DocumentsFolderLocation> = lazy {
        DocumentsFolderLocation(appendPath("folders"), "Folders")
    }

    /**
     * Archived drafts
     */
    val archive: Lazy<DocumentsWithFiltersLocation> = lazy {
        DocumentsWithFiltersLocation(path = appendPath("archive"), label = "Archive")
    }

    val createdByMe: Lazy<Location> = lazy {
        Location(appendPath("my"), label = "My documents")
    }

    /**
     * Documents folder location
     * @param name - folder name
     * @param label - label
     */
    override fun folderLocation(name: String, label: String?): DocumentsFolderLocation {
        // Folders live under an "f/" segment, so name "x" gives appendPath("f/x") and cannot clash
        // with the "folders" route.
        val folderName = "f/$name"
        return DocumentsFolderLocation(appendPath(folderName), label)
    }

    /**
     * The label is derived from the id, so id "42" gives path appendPath("42") and label
     * "articleTitle.42"; a new object is built on each call.
     */
    fun documentLocation(id: String): DocumentLocation =
        DocumentLocation(appendPath(id), "articleTitle.$id")

    /**
     * Reads folders.value, so this forces the lazy folders location and returns that same
     * instance.
     */
    override val tabsFolderLocation: DocumentsFolderLocation get() = folders.value
}
