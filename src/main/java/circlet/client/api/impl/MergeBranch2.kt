/*
 * Calls mergeBranch2Result through the decorator with every parameter null, then casts the
 * decorated result to GitMergeBranchResult, so a value of any other type fails the cast.
 */
package circlet.client.api.impl

suspend fun CodeViewServiceProxy.mergeBranch2(): circlet.client.api.GitMergeBranchResult {
    return decorator.decorate {
        mergeBranch2Result(
            repository = null,
            sourceBranch = null,
            targetBranch = null,
            commitMessage = null,
            project = null,
            mergeMode = null
        )
    } as circlet.client.api.GitMergeBranchResult
}
