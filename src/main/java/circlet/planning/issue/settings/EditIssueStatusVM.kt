/*
 * Declares the per-status editing type whose data IssueStatusesConfigVM validates and saves.
 */
package circlet.planning.issue.settings

class EditIssueStatusVM
