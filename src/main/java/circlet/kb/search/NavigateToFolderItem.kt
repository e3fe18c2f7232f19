/*
 * Defines the navigation target for a folder hit. Only key, location and details reach
 * NavigateToItem; documentFolder and parentFolder are plain constructor parameters.
 */
package circlet.kb.search

import circlet.client.api.DocumentFolder
import circlet.client.api.DocumentsFolderLocation
import circlet.gotoEverything.NavigateToItem
import circlet.kb.GoToEverythingFolderDetails

class NavigateToFolderItem(
    key: String,
    location: DocumentsFolderLocation,
    details: GoToEverythingFolderDetails,
    documentFolder: DocumentFolder,
    parentFolder: String
) : NavigateToItem(key, location, details)
