package circlet.planning.issueEditor

import circlet.client.api.PR_Project
import circlet.planning.Issue
import circlet.platform.api.Ref

/**
 * Returns the project reference itself, not a textual key.
 */
val Issue.projectKey: Ref<PR_Project>
    get() = project
