/*
 * Puts an action behind a cancel confirmation dialog, which is registered with the presenter as a
 * view model together with the dry-run flag.
 */
package circlet.android.ui.mr

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch

class CancelConfirmationHandler(
    private val presenter: MergeRequestDetailsPresenter,
    private val lifetime: Lifetime
) : (Boolean, () -> Unit) -> Unit {
    override fun invoke(isDryRun: Boolean, action: () -> Unit) {
        presenter.registerViewModel(
            MergeRequestDetailsContract.ViewModel.CancelConfirmationDialog(
                action = { launch(lifetime, presenter.presenterContext!!) { action() } },
                isDryRun = isDryRun
            )
        )
    }
}
