/*
 * Identifies one step of a node path by child index and an optional local id; toString prints only
 * the id, giving "null" when the id is absent.
 */
package circlet.client.api.richText

class RichTextNodePathItem(val childIndex: Int, val localId: String?) {
    override fun toString(): String = localId.toString()
}
