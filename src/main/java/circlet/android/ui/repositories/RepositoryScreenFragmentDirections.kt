/*
 * Declares an empty class whose only member is a bare companion object.
 */
package circlet.android.ui.repositories

class RepositoryScreenFragmentDirections {
    companion object
}
