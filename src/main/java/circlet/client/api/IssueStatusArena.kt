/*
 * Always-enabled arena for issue status records under the prefix "issue-status".
 */
package circlet.client.api

public object IssueStatusArena : circlet.platform.api.Arena<circlet.client.api.IssueStatus> {
    public override val prefix: String = "issue-status"
    public val enabled: Boolean
        get() = true
}
