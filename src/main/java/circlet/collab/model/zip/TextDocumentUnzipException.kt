/*
 * Exception type with no message, cause or extra fields.
 */
package circlet.collab.model.zip

class TextDocumentUnzipException : Exception()
