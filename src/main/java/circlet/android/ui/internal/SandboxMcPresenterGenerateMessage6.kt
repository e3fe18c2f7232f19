package circlet.android.ui.internal

/**
 * Empty action, for places that require a callback but need nothing done.
 */
internal object SandboxMcPresenterGenerateMessage6 : () -> Unit {
    override fun invoke() {}
}
