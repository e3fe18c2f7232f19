/*
 * View-model type for choosing the project of a new issue. Its Editable variant shares the
 * lifetime of the Lifetimed it is given. It exposes the saved default project as a loading
 * property, a first-project fallback, the selectable options and a setter. The helper classes in
 * this package read its logger and defaultProject.
 */
package circlet.planning.issue.creation

import circlet.client.api.PR_Project
import circlet.platform.api.Ref
import libraries.coroutines.extra.Lifetimed
import libraries.klogging.KLoggers
import runtime.batch.Batch
import runtime.reactive.LoadingValue
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.await

abstract class NewIssueProjectVM {

    /**
     * Lifetimed is delegated to the given lifetimed, so lifetime here is that object's lifetime.
     */
    class Editable(val lifetimed: Lifetimed, vm: IssueDraftVM?) : Lifetimed by lifetimed, NewIssueProjectVM() {
        companion object {
            /**
             * Shared logger that the helper classes also call through Editable.logger.
             */
            val logger = KLoggers.logger { "NewIssueProjectVM.Editable" }
        }

        /**
         * Loading wrapper around a mutable, nullable project reference; it must be loaded before
         * readers or setDefaultProject can use the inner property.
         */
        val defaultProject: Property<LoadingValue<MutableProperty<Ref<PR_Project>?>>> = TODO()

        /**
         * Returns the first project of the first batch. If that batch is empty it uses the
         * fallback batch, and it returns null when both are empty.
         */
        internal suspend fun getInitialProject(): Ref<PR_Project>? {
            val firstBatch: Batch<Ref<PR_Project>> = TODO()
            var projects = firstBatch.data
            if (projects.isEmpty()) {
                val fallbackBatch: Batch<Ref<PR_Project>> = TODO()
                projects = fallbackBatch.data
            }
            return projects.firstOrNull()
        }

        suspend fun getOptions(): List<Ref<PR_Project>> {
            val batch: Batch<Ref<PR_Project>> = TODO()
            return batch.data
        }

        suspend fun setDefaultProject(projectRef: Ref<PR_Project>) {
            // Waits for the default project to load, then writes the new reference into its
            // mutable property.
            defaultProject.await(lifetime).value = projectRef
            TODO()
        }
    }
}
