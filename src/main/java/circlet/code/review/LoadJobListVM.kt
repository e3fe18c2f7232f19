/*
 * Builds the job list view model for a merge request. It returns null when the repository under
 * review is unavailable and a placeholder JobListVMImpl when jobs are disabled. Otherwise it
 * returns the view model made by the first loaded job extension factory, passing each input
 * wrapped as an immutable property.
 */
package circlet.code.review

import circlet.automation.JobExecutionListVM
import circlet.automation.extensionPoint
import circlet.client.api.PR_ProjectComplete
import circlet.code.api.MergeRequestRecord
import circlet.permissions.PermissionsVm
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrThrow
import circlet.platform.extensions.loadExtensions
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.awaitLoaded
import runtime.reactive.immutable
import runtime.reactive.nullProperty

private suspend fun Lifetimed.loadJobListVM(
    ch: String,
    mergeRequestRef: Ref<MergeRequestRecord>,
    pid: PR_ProjectComplete,
    mergeRequestImpl: MergeRequestVMImpl
): JobExecutionListVM? {
    if (mergeRequestImpl.repositoryInReview.unavailable) {
        return null
    }
    // Suspends until the jobsEnabled property has a loaded value.
    val jEnabled = mergeRequestImpl.jobsEnabled.awaitLoaded()

    if (!jEnabled) {
        return JobListVMImpl(pid, mergeRequestImpl, ch, mergeRequestRef)
    }

    // Factories come from the automation extension point, and only the first loaded one is used.
    val jobFactories = extensionPoint.value
    val loadExtensions = loadExtensions(jobFactories)
    // The factory is cast to an eight-parameter function, so the argument order below must match
    // that signature. With no extension loaded, the result is null.
    @Suppress("UNCHECKED_CAST")
    val factoryFunction = loadExtensions.firstOrNull() as ((
        Lifetime,
        KCircletClient,
        PermissionsVm,
        Property<PR_ProjectComplete>,
        Property<*>,
        Property<String>,
        Property<*>,
        Property<Int>
    ) -> JobExecutionListVM)?

    return factoryFunction?.invoke(
        lifetime,
        mergeRequestImpl.client,
        mergeRequestImpl.permissions,
        pid.immutable(),
        mergeRequestImpl.repositoryInReview.property.immutable(),
        ch.immutable(),
        nullProperty,
        mergeRequestRef.resolveOrThrow().number.immutable()
    )
}
