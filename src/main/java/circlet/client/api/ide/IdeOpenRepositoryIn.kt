/*
 * Input twin of IdeOpenRepository using SpaceRepositoryIn; OpenRepositoriesIdeStatePartIn lists
 * these.
 */
package circlet.client.api.ide

class IdeOpenRepositoryIn(val repository: SpaceRepositoryIn?, val path: String)
