/*
 * Function object returning the Boolean half of a folder match pair.
 */
package mobile.documents

internal object FolderMatchFlag : (Pair<Boolean, IntRange?>) -> Boolean
{
    override fun invoke(match: Pair<Boolean, IntRange?>) = match.first
}
