/*
 * The constructor takes a repository name, a nullable auth and a nullable secret, and keeps none
 * of them as properties.
 */
package circlet.client.api.code

import circlet.client.api.RemoteRepositoryAuth

class GitHubRemoteRepository(repoName: String, auth: RemoteRepositoryAuth?, secret: String?)
