package mobile.documents

/**
 * Passes the flag through unchanged, usable wherever a Boolean-to-Boolean mapping is expected.
 */
internal object UnboxBoolean : (Boolean) -> Boolean
{
    override fun invoke(p1: Boolean): Boolean
    {
        return p1
    }
}
