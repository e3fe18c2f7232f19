/*
 * Function object returning the IntRange half of a folder match pair, possibly null.
 */
package mobile.documents

import kotlin.ranges.IntRange

internal object FolderMatchRange : (Pair<Boolean, IntRange?>) -> IntRange?
{
    override fun invoke(match: Pair<Boolean, IntRange?>) = match.second
}
