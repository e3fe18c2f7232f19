/*
 * Declares a class with no members besides an empty companion object.
 */
package circlet.android.ui.mentions

class MentionsFragmentDirections {
    companion object
}
