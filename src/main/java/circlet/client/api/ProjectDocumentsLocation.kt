/*
 * Documents location for a project that derives three child locations by appending path segments
 * to its own path.
 */
package circlet.client.api

import runtime.routing.Location

internal class ProjectDocumentsLocation(location: String) : Location(location), DocumentsTabsLocation {
    /**
     * Each child is built on first access and then reused; each pairs an appended sub-path with a
     * display title.
     */
    val allLocation by lazy { DocumentsWithFiltersLocation(appendPath("all"), "Recently updated") }
    val archiveLocation by lazy { DocumentsWithFiltersLocation(appendPath("archive"), "Archived") }
    override val tabsFolderLocation by lazy { DocumentsFolderLocation(appendPath("folders"), "Folders") }
}
