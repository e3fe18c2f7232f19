/*
 * Turns a JSON element into a PackageRepository by passing it and the call context to
 * parse_PackageRepository through a callable instance.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.packages.PackageRepository

class ParseRefPackageRepository
{
    companion object
    {
        val instance = ParseRefPackageRepository()
    }

    suspend operator fun invoke(element: JsonElement, context : CallContext) : PackageRepository
    {
        return parse_PackageRepository(element, context)
    }
}
