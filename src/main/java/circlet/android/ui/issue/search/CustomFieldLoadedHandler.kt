/*
 * Reacts to the loaded map of custom fields by finding the key whose id equals the presenter's
 * initial value, storing that field and its value property on the presenter, and announcing it as
 * a CustomFieldLoaded view model. Values that are not yet Loaded are ignored, and if no key
 * matches, nothing happens.
 */
package circlet.android.ui.issue.search

import circlet.android.domain.workspace.UserSession
import circlet.client.api.fields.CFValue
import circlet.client.api.fields.CustomField
import circlet.platform.api.Ref
import circlet.platform.client.resolveOrThrow
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.whenFirstTrue

internal class CustomFieldLoadedHandler(
        private val presenter: IssueElementSelectionPresenter,
        private val lifetime: Lifetime,
        private val workspace: Workspace,
        private val session: UserSession
) : (LoadingValue<Map<Ref<CustomField>, Property<CFValue>>>) -> Unit {
    override fun invoke(it: LoadingValue<Map<Ref<CustomField>, Property<CFValue>>>) {
        if (it !is LoadingValue.Loaded) return
        val fields = it.value
        fields
                .keys.firstOrNull { it.id == presenter.initialValue }
                ?.let {
                    val field = it.resolveOrThrow()
                    // Only the first matching load fills the presenter and attaches the status
                    // watcher when submitting first becomes enabled, so later loads attach no
                    // second watcher; the view model below is still registered on every match.
                    if (presenter.customField == null) {
                        presenter.customField = field
                        presenter.customFieldValue = fields[it]
                        session.imageLoader.let { imageLoader ->
                            presenter.issuesVm?.let { vm ->
                                vm.submitEnabled.whenFirstTrue(lifetime, FieldStatusesWatcher(imageLoader, vm, presenter, workspace, lifetime))
                            }
                        }
                    }
                    presenter.registerViewModel(IssueElementSelectionContract.ViewModel.CustomFieldLoaded(field))
                }
    }
}
