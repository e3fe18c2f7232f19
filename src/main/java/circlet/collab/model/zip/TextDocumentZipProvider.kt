/*
 * isZipped matches text made up solely of digits and commas.
 */
package circlet.collab.model.zip

interface TextDocumentZipProvider {
    companion object {
        val isZipped = """^[,\d]*$""".toRegex()
    }
}
