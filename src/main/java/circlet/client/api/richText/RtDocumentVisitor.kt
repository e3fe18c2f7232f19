/*
 * Open base class declaring no members; being open, it can be subclassed.
 */
package circlet.client.api.richText

open class RtDocumentVisitor
