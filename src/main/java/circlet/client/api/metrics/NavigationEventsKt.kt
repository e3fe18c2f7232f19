/*
 * Holds the fixed string lists that NavigationEvents spreads into constantEnumerationPattern for
 * its scope and filter-key columns; internal limits them to this module.
 */
package circlet.client.api.metrics

internal val scopes = arrayOf(
    "app-menu",
    "applications",
    "locations",
    "teams",
    "new-item-menu",
    "profiles",
    "channels",
    "projects",
    "scope-selector",
    "advanced-search-query",
    "messages",
    "blogs",
    "issues",
    "pipelines-jobs",
    "documents",
    "reviews",
    "repositories",
    "branches",
    "repository-files",
    "commits",
    "codeReviews",
    "packages"
)

/**
 * FilterChanged spreads this array into its key column.
 */
internal val filterKeys = arrayOf(
    "authorUids",
    "author",
    "assignee",
    "created",
    "creationTime",
    "channels",
    "dueDate",
    "projectId",
    "status",
    "reviewerUids",
    "repository"
)
