/*
 * Minimal contract of a board issue: its reference and reactive value.
 */
package circlet.planning.board

import circlet.planning.Issue
import circlet.platform.api.Ref
import runtime.reactive.Property

interface LightweightIssueVm {
    val issueRef: Ref<Issue>
    val issueProperty: Property<Issue>
}
