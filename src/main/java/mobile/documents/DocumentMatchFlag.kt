/*
 * Function object returning the Boolean half of a document match pair.
 */
package mobile.documents

internal object DocumentMatchFlag : (Pair<Boolean, IntRange?>) -> Boolean
{
    override fun invoke(match: Pair<Boolean, IntRange?>) = match.first
}
