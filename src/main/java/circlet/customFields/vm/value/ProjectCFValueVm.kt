/*
 * Exposes a project custom-field value for editing and derives from it the project to show. Each
 * new value is passed to the injected accessibility loader, and the resulting load state is
 * combined with the current value. An accessible reference is resolved to the real project, while
 * any other outcome yields a placeholder record carrying the accessibility message. Until a load
 * completes, the resolved project stays in the loading state.
 */
package circlet.customFields.vm.value

import circlet.client.api.PR_Project
import circlet.client.api.ProjectArena
import circlet.client.api.ProjectKey
import circlet.client.api.fields.type.ProjectCFValue
import circlet.platform.client.resolveOrThrow
import circlet.projects.ProjectAccessibility
import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.loadValue
import runtime.reactive.lastLoadedProperty
import runtime.reactive.property.flatMap
import runtime.reactive.property.map
import runtime.x.XFilteredListState

class ProjectCFValueVm(
    editorData: CFEditorData,
    vm: CFParametersVm?,
    valueChanged: (ProjectCFValue) -> Unit,
    val projectToValue: (PR_Project?) -> ProjectCFValue,
    val projectSearchState: (Lifetimed, initialSearchText: String) -> XFilteredListState<PR_Project>,
    val projectAccessibilityLoader: suspend (ProjectCFValue) -> ProjectAccessibility?,
    lifetime: Lifetime,
    value: Property<ProjectCFValue>,
) : CFValueVm<ProjectCFValue>(lifetime, vm, editorData, value, valueChanged) {

    /**
     * flatMap runs the loader again for every new value, starting the coroutine at once through
     * CoroutineStart.DEFAULT.
     */
    val projectAccessibilityLoading: Property<LoadingValue<ProjectAccessibility?>> = flatMap(value) { projectCfValue ->
        loadValue(CoroutineStart.DEFAULT) {
            projectAccessibilityLoader(projectCfValue)
        }
    }

    val resolvedProject = run {
        // Pairs the latest load state with the current value, and the mapped result is wrapped by
        // lastLoadedProperty.
        lastLoadedProperty(map(projectAccessibilityLoading, value) { accessibilityLoading, projectCfValue ->
            if (accessibilityLoading is LoadingValue.Loaded) {
                val accessibility = accessibilityLoading.value
                var project: PR_Project? = null
                val projId = projectCfValue.project
                // A value with no project reference gives Loaded(null), whatever the accessibility
                // result is.
                if (projId != null) {
                    // A null accessibility result is not ACCESSIBLE, so it also takes the
                    // placeholder branch, with an empty message.
                    project = if (accessibility == ProjectAccessibility.ACCESSIBLE) {
                        projId.resolveOrThrow()
                    } else {
                        // Inaccessible project: placeholder record built from the reference id
                        PR_Project(
                            projId.id,
                            ProjectKey(""),
                            accessibility?.message ?: "",
                            false,
                            null,
                            null,
                            null,
                            null,
                            false,
                            ProjectArena.prefix
                        )
                    }
                }
                LoadingValue.Loaded(project)
            } else {
                LoadingValue.Loading
            }
        })
    }
}
