/*
 * Sealed URL parameter type for an absence, where Id wraps its raw string id.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiUrlParam

@HttpApiUrlParam
public sealed class AbsenceIdentifier {
    @HttpApiUrlParam.Var
    public class Id(public val id: String) : AbsenceIdentifier()
}
