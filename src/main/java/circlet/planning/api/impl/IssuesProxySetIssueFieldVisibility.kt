/*
 * Runs setIssueFieldVisibilityResult inside decorator.decorate with false, null and null.
 */
package circlet.planning.api.impl

internal suspend fun IssuesProxy.setIssueFieldVisibility() {
    decorator.decorate {
        setIssueFieldVisibilityResult(false, null, null)
    }
}
