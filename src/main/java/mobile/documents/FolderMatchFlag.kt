package mobile.documents

/**
 * Takes the match flag from a folder match result pair.
 */
internal object FolderMatchFlag : (Pair<Boolean, IntRange?>) -> Boolean
{
    override fun invoke(p1: Pair<Boolean, IntRange?>) = p1.first
}
