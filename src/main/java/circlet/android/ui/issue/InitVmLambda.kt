/*
 * Callback that builds the issue key from the project key and the issue number in EditIssueVm. It
 * registers IssueParams holding that key and the project name with the presenter; the lifetime
 * argument is not used.
 */
package circlet.android.ui.issue

import circlet.client.api.PR_Project
import kotlin.jvm.internal.Lambda
import libraries.coroutines.extra.Lifetime

internal class InitVmLambda(val vm: EditIssueVm,val presenter: EditIssuePresenter) : Lambda<Unit>(1), (Lifetime) -> Unit {
    public override fun invoke(lt: Lifetime) : Unit {
        val project: PR_Project = vm.project
        val issueKey = project.key.issueKey(vm.number)
        presenter.registerViewModel(EditIssueContract.ViewModel.IssueParams(issueKey, project.name))
    }
}
