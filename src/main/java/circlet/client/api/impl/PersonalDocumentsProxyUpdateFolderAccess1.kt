/*
 * Runs a folder-access update with no profile, folder or access change and silent set to false,
 * wrapped by the proxy's decorator.
 */
package circlet.client.api.impl

private class PersonalDocumentsProxyUpdateFolderAccess1(private val proxy: PersonalDocumentsProxy) {
	suspend operator fun invoke() {
		val result = PersonalDocumentsProxyUpdateFolderAccessResult(proxy,
				silent = false,
				profile = null,
				folder = null,
				accessChange = null)
		// The request is built and sent only inside decorate, so the decorator controls whether
		// and how the call runs.
		proxy.decorator.decorate { result() }
	}
}
