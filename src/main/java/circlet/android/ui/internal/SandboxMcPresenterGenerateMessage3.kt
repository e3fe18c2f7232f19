package circlet.android.ui.internal

/**
 * No-op string callback; input is ignored, including empty strings.
 */
internal object SandboxMcPresenterGenerateMessage3 : (String) -> Unit {
    override fun invoke(it: String) {}
}
