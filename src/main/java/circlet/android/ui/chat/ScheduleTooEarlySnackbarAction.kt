/*
 * Stateless singleton used as the snackbar action for a schedule time that is too early.
 */
package circlet.android.ui.chat

// No-op action.
internal object ScheduleTooEarlySnackbarAction : () -> Unit {
   override fun invoke() {
   }
}
