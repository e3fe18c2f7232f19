/*
 * Value type for a tag made of id, name and color strings.
 */
package mobile.bookmarks

public data class SavedMessageTag(val id: String, val name: String, val color: String)
