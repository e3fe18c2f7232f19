/*
 * A no-argument function that does nothing, passed to the settings entity storage.
 */
package circlet.android.domain.workspace

object WorkspaceSettingsSourceSpecialInlined: () -> Unit {
    override fun invoke(): Unit {}
}
