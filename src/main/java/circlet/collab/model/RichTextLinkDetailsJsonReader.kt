/*
 * Declares an empty interface, so implementations owe no members at all.
 */
package circlet.collab.model

interface RichTextLinkDetailsJsonReader {


}
