/*
 * Handles the loading state of an issue's custom field values. Once they are loaded, it keeps the
 * edit screen's custom field section in step with them. On Loaded it merges every field's value
 * property, debounces changes by 200, and for each settled change rebuilds the field models
 * through the presenter in a coroutine tied to the lifetime. Loading and Failure states are
 * ignored.
 */
package circlet.android.ui.issue

import circlet.android.runtime.utils.images.ImageLoader
import circlet.client.api.fields.CFValue
import circlet.client.api.fields.CustomField
import circlet.platform.api.Ref
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchWithLifetime
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.debounceDefault
import runtime.reactive.merge

internal class WatchFieldsLoadingHandler(
    private val lifetime: Lifetime,
    private val presenter: EditIssuePresenter,
    private val workspace: Workspace,
    private val imageLoader: ImageLoader
) : (LoadingValue<*>) -> Unit {

    override fun invoke(value: LoadingValue<*>) {
        when (value) {
            is LoadingValue.Loaded -> {
                // Only the Map type itself is checked at runtime. Key and value types are assumed,
                // so a wrong shape fails later where entries are used.
                @Suppress("UNCHECKED_CAST")
                val map = value.value as Map<Ref<CustomField>, Property<CFValue>>
                // Rebuild the custom field models whenever any of the field values changes
                merge(map.values)
                    .debounceDefault(200)
                    .observe({
                        // presenterContext!! throws if the presenter has no context when a change
                        // settles. Each settled change launches a new rebuild over the whole map,
                        // not only the changed field.
                        lifetime.launchWithLifetime(presenter.presenterContext!!) {
                            val fields = presenter.getSupportedCFs(workspace, map, null, lifetime, imageLoader)
                            presenter.registerViewModel(EditIssueContract.ViewModel.CustomFields(fields))
                        }
                    }, lifetime)
            }
            // Loading and Failure leave the current custom field section unchanged.
            LoadingValue.Loading -> {
            }
            is LoadingValue.Failure -> {
            }
        }
    }
}
