/*
 * Sealed choice of two ways to name an enum value, by id or by name, so a when over it needs only
 * these two cases.
 */
package circlet.client.api.fields

import circlet.platform.api.annotations.HttpApiUrlParam
import circlet.platform.api.serialization.ApiSerializable

@HttpApiUrlParam
@ApiSerializable
sealed class CFEnumValueIdentifier {
    @HttpApiUrlParam.Var
    class Id(val id: String) : CFEnumValueIdentifier()

    @HttpApiUrlParam.Var
    class Name(val name: String) : CFEnumValueIdentifier()
}
