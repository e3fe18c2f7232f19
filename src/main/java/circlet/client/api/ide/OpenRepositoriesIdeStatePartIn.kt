/*
 * Input counterpart listing IdeOpenRepositoryIn entries, marked @ApiSerializable.
 */
package circlet.client.api.ide

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class OpenRepositoriesIdeStatePartIn(val openRepositories: List<IdeOpenRepositoryIn>) : IdeStatePartIn
