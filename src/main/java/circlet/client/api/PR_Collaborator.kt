package circlet.client.api

/**
 * A repository collaborator as the GitHub integration lists it (GitHubCollaborator).
 */
typealias PR_Collaborator = circlet.code.api.GitHubCollaborator
