/*
 * Suspending API whose only method returns a MeInfo, or null. Both the interface and the method
 * are annotated for the old HTTP API.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.OldHttpApi
import circlet.platform.api.annotations.OldHttpApiMethod

@OldHttpApi
public interface Me : Api {
    @OldHttpApiMethod
    public suspend fun getMeInfo(): MeInfo?
}
