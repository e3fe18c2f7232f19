/*
 * Handles the result of picking an enum value: on success it unwraps the value and, in a coroutine
 * on the presenter's context tied to the lifetime, updates the custom field through the fields
 * view model and then closes the selection.
 */
package circlet.android.ui.issue.search

import circlet.client.api.fields.CustomField
import circlet.customFields.vm.EnumValueWrapper
import circlet.planning.board.IssueCustomFieldsVm
import circlet.platform.api.Ref
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.reactive.Result

internal class EnumValueSelectedHandler(
        private val lifetime: Lifetime,
        private val presenter: IssueElementSelectionPresenter,
        private val vm: IssueCustomFieldsVm,
        private val ref: Ref<CustomField>
) : (Result<*>) -> Unit {
    override fun invoke(it: Result<*>) {
        // A failed result gives null here, so nothing is updated or closed.
        val wrappedEnumValue = (it as? Result.Success<*>)?.value as EnumValueWrapper?
        wrappedEnumValue?.let { wrapper ->
            launch(lifetime, presenter.presenterContext!!) {
                presenter.updateOpenEnumValue(vm, ref, wrapper.enumValue)
                presenter.registerViewModel(IssueElementSelectionContract.ViewModel.Closed)
            }
        }
    }
}
