/*
 * Keeps issue view models in the session cache under keys built from a kind prefix and the project
 * id. Issue list and new-issue models are created through the supplied factory only when nothing
 * is cached for the key. Board models are only looked up here, and clear drops just the new-issue
 * entry.
 */
package circlet.android.ui.issue

import circlet.android.runtime.SessionCache
import circlet.android.ui.issue.issueBoard.IssueBoardVM
import circlet.android.ui.issue.issueList.IssuesListVM

object IssueCache {

    // issueListVM
    fun getIssueListVm(inMemCache: SessionCache, projectId: String) : IssuesListVM? {
        return inMemCache.get("issue_list_vm_$projectId") as? IssuesListVM
    }

    suspend fun getOrCreateIssueListVm(
        inMemCache: SessionCache,
        projectId: String,
        createVm: suspend () -> IssuesListVM
    ): IssuesListVM {
        // Each project gets its own key; for example, project id p1 uses issue_list_vm_p1.
        val issuesListVm = inMemCache.get("issue_list_vm_$projectId")
        if (issuesListVm != null) {
            return issuesListVm as IssuesListVM
        }
        val vm = createVm()
        inMemCache.put(vm, "issue_list_vm_$projectId")

        return vm
    }

    // issueBoardVm
    fun getIssueBoardVm(
        inMemCache: SessionCache,
        projectId: String
    ): IssueBoardVM? {
        return inMemCache.get("issue_board_vm_$projectId") as? IssueBoardVM
    }

    /**
     * Drops the cached new-issue view model of the project, so the next new issue starts empty.
     */
    fun clear(inMemCache: SessionCache, projectId: String) {
        inMemCache.remove("new_issue_vm_$projectId")
    }

    // new issue vm
    fun getOrCreateNewIssueVm(
        inMemCache: SessionCache,
        projectId: String,
        createVm: () -> CreateIssueVm
    ): CreateIssueVm {
        val issueVm =
            inMemCache.get("new_issue_vm_$projectId") as? CreateIssueVm
        // Because of the as? cast, a value of another type stored under this key counts as
        // missing, so a new model is created and put under the same key.
        if (issueVm == null) {
            val vm = createVm()
            inMemCache.put(vm, "new_issue_vm_$projectId")
            return vm
        }
        return issueVm
    }
}
