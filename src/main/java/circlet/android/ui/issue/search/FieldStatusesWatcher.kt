package circlet.android.ui.issue.search

import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.issue.AndroidIssuesVm
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.reactive.filter
import runtime.reactive.subscribe

internal class FieldStatusesWatcher(
    val imageLoader: ImageLoader,
    val vm: AndroidIssuesVm,
    val presenter: IssueElementSelectionPresenter,
    val workspace: Workspace,
    val lifetime: Lifetime
) : (Lifetime) -> Unit {
    override fun invoke(it: Lifetime) {
        // Subscribes on the constructor's lifetime, not the one passed in, so the subscription
        // ends with that lifetime; only loaded statuses (LoadedValueFilter) reach FieldModelBuilder.
        vm.status.statuses.filter(LoadedValueFilter).subscribe(lifetime, FieldModelBuilder(imageLoader, vm, presenter, workspace, lifetime))
    }
}
