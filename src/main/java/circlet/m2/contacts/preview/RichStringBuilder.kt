/*
 * Keeps a private mutable list of rich string items, starting empty.
 */
package circlet.m2.contacts.preview

class RichStringBuilder {
    private val result = mutableListOf<RichStringItem>()
}
