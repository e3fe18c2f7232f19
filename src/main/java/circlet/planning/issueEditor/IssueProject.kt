package circlet.planning.issueEditor

import circlet.client.api.PR_Project
import circlet.planning.Issue
import circlet.platform.api.Ref

/**
 * The project the issue belongs to.
 */
fun Issue.getProject(): Ref<PR_Project> = projectRef
