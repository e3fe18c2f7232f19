/*
 * Pairs a nullable SpaceRepository with a path; OpenRepositoriesIdeStatePart lists these.
 */
package circlet.client.api.ide

class IdeOpenRepository(val repository: SpaceRepository?, val path: String)
