package mobile.documents

/**
 * Passes the flag through unchanged.
 */
internal object BooleanIdentity : (Boolean) -> Boolean
{
    override fun invoke(p1: Boolean): Boolean
    {
        return p1
    }
}
