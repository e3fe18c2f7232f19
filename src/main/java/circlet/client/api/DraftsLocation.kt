package circlet.client.api

import runtime.routing.Location

/**
 * Routing node for drafts; every child path is built with appendPath, so it nests under this
 * location's path.
 */
class DraftsLocation(location: String, label: String?) :
    Location(location, null, label, false, 10),
    DocumentsLocation,
    DocumentsTabsLocation {

    /**
     * Drafts is the shared root instance; the init block makes Navigator initialize before Drafts
     * is first read.
     */
    companion object {
        val Drafts: DraftsLocation = DraftsLocation("drafts", "AllDrafts")

        init {
            Navigator.ensureInitialized()
        }
    }

    /**
     * Lazy, so child locations are created only on first access and then reused.
     */
    val newDraft: Lazy<Location> = lazy {
        Location(path = appendPath("new"), navigator = null, label = "NewDraft", replace = false, idFactory = 10)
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
        DocumentsFolderLocation(path = appendPath("folders"), label = "Folders")
    }

    /**
     * Archived drafts
     */
    val archive: Lazy<DocumentsWithFiltersLocation> = lazy {
        DocumentsWithFiltersLocation(path = appendPath("archive"), label = "Archive")
    }

    val createdByMe: Lazy<Location> = lazy {
        Location(path = appendPath("my"), navigator = null, label = "My documents", replace = false, idFactory = 10)
    }

    /**
     * Documents folder location
     * @param name - folder name
     * @param label - label
     */
    override fun folderLocation(name: String, label: String?): DocumentsFolderLocation {
        // The "f/" prefix keeps folder paths apart from document ids, which are appended directly
        // under the drafts path.
        val folderName = "f/$name"
        return DocumentsFolderLocation(appendPath(folderName), label)
    }

    /**
     * The label key embeds the id, e.g. id "42" gives "articleTitle.42".
     */
    fun documentLocation(id: String): DocumentLocation =
        DocumentLocation(appendPath(id), "articleTitle.$id")

    /**
     * Tabs always use the single shared folders location.
     */
    override fun getTabsFolderLocation(): DocumentsFolderLocation = folders.value
}
