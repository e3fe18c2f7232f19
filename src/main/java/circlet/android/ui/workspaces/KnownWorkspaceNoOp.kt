/*
 * A callable that does nothing when invoked, usable as an empty callback.
 */
package circlet.android.ui.workspaces

object KnownWorkspaceNoOp : () -> Unit {
    override fun invoke() = Unit
}
