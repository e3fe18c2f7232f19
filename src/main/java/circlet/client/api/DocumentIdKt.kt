package circlet.client.api

/**
 * Id of a document.
 */
typealias DocumentId = String

/**
 * Title of a document.
 */
typealias DocumentTitle = String
