package circlet.android.ui.internal

/**
 * Always returns true, so any check using it always passes.
 */
internal object SandboxMcPresenterGenerateMessage2 : () -> Boolean {
    override fun invoke(): Boolean {
        return true
    }
}
