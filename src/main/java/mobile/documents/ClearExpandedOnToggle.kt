/*
 * Function object that empties the owner's expandedIds whenever invoked, whatever flag is passed.
 */
package mobile.documents

internal class ClearExpandedOnToggle(private val owner: MobileDocumentFoldersVM) : (Boolean) -> Unit
{
    override fun invoke(active: Boolean)
    {
        // The flag is ignored, so switching on and switching off both collapse every expanded
        // entry.
        owner.expandedIds.value = emptySet()
    }
}
