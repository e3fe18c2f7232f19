/*
 * State part listing IdeOpenRepository entries, marked @ApiSerializable.
 */
package circlet.client.api.ide

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class OpenRepositoriesIdeStatePart(val openRepositories: List<IdeOpenRepository>) : IdeStatePart
