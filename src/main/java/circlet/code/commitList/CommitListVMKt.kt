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
import runtime.reactive.refComparableMap

/**
 * Starts from an empty map and then publishes the default branch of each repository in the given
 * list.
 */
fun Lifetimed.repoDefaultBranches(client: KCircletClient, projectKey: ProjectKey, commitsModel: List<String>): PropertyImpl<RefComparableMap<String, BranchInfo>?> {
    val repoDefaultBranchesModel = mapInitCoroutine(refComparableMap(emptyMap<String, BranchInfo>())) {
        // One request per repository, run one after another.
        var defaultBranches = commitsModel.map { repo -> repo to toCodeViewService(client.apiService).getBranch(projectKey, repo) }
        refComparableMap(defaultBranches.toMap())
    }
    return repoDefaultBranchesModel
}
