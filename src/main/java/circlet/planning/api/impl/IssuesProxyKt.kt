package circlet.planning.api.impl

import circlet.planning.Issues
import circlet.platform.client.ApiService

/**
 * Each call builds a new proxy sharing the single decorator instance.
 */
fun ApiService.toIssues(): Issues = IssuesProxy(this, IssuesApiDecorators)

/** The same proxy under the name the issue screens call it by. */
fun ApiService.issues(): Issues = toIssues()
