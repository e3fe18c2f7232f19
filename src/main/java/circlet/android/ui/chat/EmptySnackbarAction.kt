/*
 * A no-op snackbar action, passed by SnackbarCallback for warnings that offer nothing to do.
 */
package circlet.android.ui.chat

internal object EmptySnackbarAction : () -> Unit {
    override fun invoke() {}
}
