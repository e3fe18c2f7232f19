/*
 * Implements GitHubService on the client by passing each call to a matching function that takes
 * this proxy plus the call's own arguments. The proxy holds only the ApiService. Calls that return
 * Unit run the function and ignore what it gives back, while the others return its result
 * unchanged. The arguments handed to each function follow that function's order, which often
 * differs from the method signature, so new or changed calls must match the callee's order.
 */
package circlet.code.api.impl

import circlet.client.api.PR_Collaborator
import circlet.client.api.PR_RepositoryInfo
import circlet.client.api.ProjectKey
import circlet.client.api.RemoteRepositoryAuth
import circlet.client.api.RepositoryMirrorOptions
import circlet.client.api.TestConnectionResult
import circlet.client.api.code.GitHubRemoteRepository
import circlet.code.api.GitHubService
import circlet.code.api.GitHubTokenProps
import circlet.platform.api.InitializedChannel
import circlet.platform.client.ApiService
import libraries.coroutines.extra.LifetimeSource

/**
 * service is internal, so code in the same module can read it from the proxy passed to each
 * function.
 */
internal class GitHubServiceProxy(internal val service: ApiService) : GitHubService {

    override suspend fun dismissCollaboratorsInvitation(project: ProjectKey, repository: String) {
        // Repository comes before project here, the reverse of this method's own parameter order.
        DismissCollaboratorsInvitationResult(this, repository, project)
    }

    override suspend fun getRepositoryGitHubCollaborators(lifetime: LifetimeSource, project: ProjectKey, repository: String): InitializedChannel<List<PR_Collaborator>, List<PR_Collaborator>> {
        // This is the only call that forwards a lifetime, placed ahead of repository and project,
        // and the channel is handed back to the caller unchanged.
        return GetRepositoryGitHubCollaboratorsResult(this, lifetime, repository, project)
    }

    override suspend fun getRepositoryGitHubToken(project: ProjectKey, repository: String): GitHubTokenProps? {
        return GetRepositoryGitHubTokenResult(this, repository, project)
    }

    override suspend fun isRepositoryGitHubTokenDefined(project: ProjectKey, repository: String): Boolean {
        return IsRepositoryGitHubTokenDefinedResult(this, repository, project)
    }

    override suspend fun isRepositoryGitHubWebhookSecretDefined(project: ProjectKey, repository: String): Boolean {
        return IsRepositoryGitHubWebhookSecretDefinedResult(this, repository, project)
    }

    override suspend fun mirrorGitHubRepository(project: ProjectKey, repository: String, description: String, remote: GitHubRemoteRepository, mirror: RepositoryMirrorOptions): PR_RepositoryInfo? {
        // The function receives repository, description, project, remote and mirror in that order,
        // not in the order the method lists them.
        return MirrorGitHubRepositoryResult(this, repository, description, project, remote, mirror)
    }

    override suspend fun setRepositoryGitHubToken(project: ProjectKey, repository: String, auth: RemoteRepositoryAuth?) {
        // A null auth is passed on as is.
        SetRepositoryGitHubTokenResult(this, repository, auth, project)
    }

    override suspend fun setRepositoryGitHubWebhookSecret(project: ProjectKey, repository: String, secret: String) {
        SetRepositoryGitHubWebhookSecretResult(this, repository, secret, project)
    }

    override suspend fun testGitHubConnection(project: ProjectKey, remote: GitHubRemoteRepository): TestConnectionResult {
        // There is no repository argument here, so project stays first, followed by remote.
        return TestGitHubConnectionResult(this, project, remote)
    }
}
