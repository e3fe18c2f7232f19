/*
 * Defines the navigation target for a document hit. Only key, location and details are passed to
 * NavigateToItem; document and locationParentFolder are plain parameters.
 */
package circlet.kb.search

import circlet.client.api.Document
import circlet.client.api.DocumentLocation
import circlet.gotoEverything.NavigateToItem
import circlet.kb.GoToEverythingDocumentDetails

class NavigateToDocumentItem(
    key: String,
    location: DocumentLocation,
    details: GoToEverythingDocumentDetails,
    document: Document,
    locationParentFolder: String
) : NavigateToItem(key, location, details)
