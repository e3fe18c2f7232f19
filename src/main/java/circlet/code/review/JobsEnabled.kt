/*
 * Works out whether the Jobs feature counts as enabled for the merge request's project. It reads
 * the loaded feature states inside a reactive loading scope.
 */
package circlet.code.review

import circlet.common.permissions.Hidden
import circlet.common.permissions.ProjectFeature
import circlet.platform.client.refProperty
import runtime.reactive.XTrackableLifetimedLoading

private fun XTrackableLifetimedLoading.jobsEnabled(mergeRequestImpl: MergeRequestVMImpl): Boolean {
    val projectFeatureStates = mergeRequestImpl.projectFeatures.readLoadedValue().refProperty().read()
    val enabledFeatures = projectFeatureStates.featureStates
        ?.filter { it.enabled }
        ?.map { it.feature }
        ?.let { enabled ->
            val disabled = ProjectFeature.values().filter { 
                // A Hidden feature joins the list when any enabled feature appears in its usedBy
                // set. If Jobs were Hidden and used by an enabled feature, it would count as
                // enabled here.
                permType ->
                val type = permType.type
                type is Hidden && enabled.any { type.usedBy.contains(it) }
            }
            disabled + enabled
        }
        ?: ProjectFeature.values().toList()

    return enabledFeatures.contains(ProjectFeature.JOBS)
}
