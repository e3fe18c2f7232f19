/*
 * Deletes an app SSH key through the decorator's execute wrapper, passing no fingerprint and no
 * application identifier.
 */
package circlet.client.api.impl

internal class ApplicationsProxyDeleteAppSshKey(private val decorator : ApplicationsProxy) {
    suspend operator fun invoke() : Unit {
        decorator.decorator.execute { ApplicationsProxyDeleteAppSshKeyResult(decorator, null, null)() }
    }
}
