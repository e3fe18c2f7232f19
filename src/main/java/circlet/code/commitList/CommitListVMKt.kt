/*
 * Builds a reactive map from repository name to default branch by asking the code view service
 * about each repository in the given list.
 */
@file:JvmName("CommitListVMKt")

package circlet.code.commitList

import circlet.client.api.BranchInfo
import circlet.client.api.ProjectKey
import circlet.client.api.impl.toCodeViewService
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.PropertyImpl
import runtime.reactive.RefComparableMap
import runtime.reactive.property.mapInitCoroutine
import runtime.reactive.toRefComparableMap

fun Lifetimed.repoDefaultBranches(client: KCircletClient, projectKey: ProjectKey, commitsModel: List<String>): PropertyImpl<RefComparableMap<String, BranchInfo>?> {
    // Starts as an empty map and is replaced by the map the coroutine computes.
    val repoDefaultBranchesModel = mapInitCoroutine<RefComparableMap<String, BranchInfo>?>(emptyMap<String, BranchInfo>().toRefComparableMap()) {
        // One request per repository, run one after another.
        // A repository without a default branch is left out of the map.
        var defaultBranches = commitsModel.mapNotNull { repo -> client.apiService.toCodeViewService().getBranch(projectKey, repo)?.let { repo to it } }
        // Keeps the last pair for a repository name that appears twice.
        defaultBranches.toMap().toRefComparableMap()
    }
    return repoDefaultBranchesModel
}
