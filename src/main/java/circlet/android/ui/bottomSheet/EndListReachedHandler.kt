/*
 * Forwards every call to the holder's onEndListReached with the fixed key and ignores the argument
 * it receives.
 */
package circlet.android.ui.bottomSheet

internal class EndListReachedHandler(
    private val holder: TabsAndPagesAdaptersHolder<Any, Any>,
    private val key: Any
)
    : Function1<Any?, Unit>
{
    override fun invoke(value: Any?) {
        holder.onEndListReached(key)
    }
}
