/*
 * Force-archives an app through the decorator's execute wrapper, with a null application
 * identifier.
 */
package circlet.client.api.impl

internal class ApplicationsProxyForceArchiveApp(private val decorator : ApplicationsProxy) {
    suspend operator fun invoke() : Unit {
        decorator.decorator.execute { ApplicationsProxyForceArchiveAppResult(decorator, null)() }
    }
}
