/*
 * Declares a singleton object with no members, usable only as a named reference.
 */
package circlet.documents.attachments

object DocumentAttachmentsNavigator
