package circlet.code.ide

import circlet.client.api.ide.SpaceRepository

/**
 * localPath is not kept as a property; the repository may be null.
 */
class OpenedRepository(val repository: SpaceRepository?, localPath: String)
