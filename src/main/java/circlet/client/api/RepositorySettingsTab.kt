/*
 * The eight repository settings tabs; the empty companion object lets extension members attach to
 * the enum.
 */
package circlet.client.api

enum class RepositorySettingsTab {
    INFO,
    MIRRORING,
    STATISTICS,
    PUSH_RESTRICTIONS,
    PROTECTED_BRANCHES,
    ISSUE_LINKS,
    WEBHOOKS,
    ADVANCED;

    companion object
}
