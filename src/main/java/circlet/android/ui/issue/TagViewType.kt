/*
 * Names the two tag row kinds, tag and add-tag, with ids 0 and 1.
 */
package circlet.android.ui.issue

internal enum class TagViewType(id: Int) {
    TAG(0), ADD_TAG(1)
}
