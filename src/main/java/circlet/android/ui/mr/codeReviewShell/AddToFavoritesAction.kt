/*
 * Forwards each invocation to the wrapped callback; the menu uses it for pinning.
 */
package circlet.android.ui.mr.codeReviewShell

internal class AddToFavoritesAction(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
