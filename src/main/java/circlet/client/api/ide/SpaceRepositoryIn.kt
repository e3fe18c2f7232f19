/*
 * Input form naming the project by string key plus repository name.
 */
package circlet.client.api.ide

class SpaceRepositoryIn(val projectKey: String, val repositoryName: String)
