package circlet.android.ui.mr.codeReviewShell

/**
 * Same behaviour as CallAction: forwards to the wrapped lambda.
 */
private class CallAction2(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
