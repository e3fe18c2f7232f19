/*
 * Sealed URL-parameter type with a SinceEtag variant that has no fields.
 */
package circlet.platform.api

import circlet.platform.api.annotations.HttpApiUrlParam

@HttpApiUrlParam
public sealed class SyncBatchInfo {
    @HttpApiUrlParam.Var
    public class SinceEtag : SyncBatchInfo()
}
