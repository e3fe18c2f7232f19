/*
 * Runs getDeclarationsDiffResult inside the proxy's decorator, passing false second and null for
 * the other four arguments.
 */
package circlet.client.api.impl

import circlet.client.api.DeclarationsDiff

internal suspend fun CodeViewServiceProxy.declarationsDiffCall(): DeclarationsDiff? {
    return decorator.decorate<DeclarationsDiff?> {
        getDeclarationsDiffResult(null, false, null, null, null)
    }
}
