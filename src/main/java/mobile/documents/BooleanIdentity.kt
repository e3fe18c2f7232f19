/*
 * Function object that returns its Boolean argument unchanged.
 */
package mobile.documents

internal object BooleanIdentity : (Boolean) -> Boolean
{
    override fun invoke(value: Boolean): Boolean
    {
        return value
    }
}
