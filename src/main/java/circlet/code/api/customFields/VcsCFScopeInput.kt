/*
 * Scope as given in create or update parameters, naming the project by a key string.
 */
package circlet.code.api.customFields

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public sealed class VcsCFScopeInput {
    class Project(val projectKey: String) : VcsCFScopeInput()
}
