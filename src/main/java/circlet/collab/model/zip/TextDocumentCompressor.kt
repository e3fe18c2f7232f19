/*
 * Holds one shared zip provider, created when the object initializes.
 */
package circlet.collab.model.zip

object TextDocumentCompressor {
    val zipProvider: TextDocumentZipProvider = TextDocumentZipProviderImpl()
}
