package mobile.documents

/**
 * Takes the match flag from a document match result pair.
 */
internal object DocumentMatchFlag : (Pair<Boolean, IntRange?>) -> Boolean
{
    override fun invoke(p1: Pair<Boolean, IntRange?>) = p1.first
}
