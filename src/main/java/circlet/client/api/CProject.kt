package circlet.client.api

/**
 * A project as the projects API returns it; it is the PR_Project record.
 */
typealias CProject = PR_Project
