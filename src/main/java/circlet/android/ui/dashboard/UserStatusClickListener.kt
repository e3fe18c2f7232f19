/*
 * Runs the availability action of a user-status view model on click. Both branches do the same
 * thing, so actionKind does not change the result.
 */
package circlet.android.ui.dashboard

import android.view.View

public class UserStatusClickListener(public val viewModel: DashboardContract.ViewModel, public val actionKind: Int) :
    View.OnClickListener {
    /**
     * viewModel must be a UserStatus variant, or the cast throws ClassCastException on click.
     */
    override fun onClick(view: View?) {
        when (actionKind) {
            0 -> {
                (viewModel as DashboardContract.ViewModel.UserStatus).availabilityButtonAction.invoke()
            }
            else -> {
                (viewModel as DashboardContract.ViewModel.UserStatus).availabilityButtonAction.invoke()
            }
        }
    }
}
