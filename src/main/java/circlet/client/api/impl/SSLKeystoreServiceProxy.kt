/*
 * Client proxy for SSLKeystoreService that builds each request with the JsonObjectWrapper builder
 * lambda and sends it through service. Calls with a result use callNotNull and read the reply with
 * a trailing parse lambda; the others use call.
 */
package circlet.client.api.impl

import circlet.client.api.SSLKeystoreService
import circlet.platform.client.ApiService
import runtime.json.JsonObjectWrapper
import runtime.json.asText2
import runtime.json.asValue

internal class SSLKeystoreServiceProxy(val service: ApiService) : SSLKeystoreService {
    override suspend fun addSslKeystore(name: String, dataBase64: String, password: String?) {
        val _arguments = JsonObjectWrapper {
            put("name", name)
            put("dataBase64", dataBase64)
            // password is optional, and when it is null the key is left out rather than sent.
            if (password != null) put("password", password)
        }
        service.call("SSLKeystoreService", "addSslKeystore", _arguments, true)
    }

    override suspend fun certificateSignRequest(name: String): String {
        val _arguments = JsonObjectWrapper {
            put("name", name)
        }
        // The reply is read as one text value and returned as the method's string.
        return service.callNotNull("SSLKeystoreService", "certificateSignRequest", _arguments, true) { _result, _callContext ->
            _result.asValue().asText2()
        }
    }

    override suspend fun removeSslKeystore(name: String) {
        val _arguments = JsonObjectWrapper {
            put("name", name)
        }
        service.call("SSLKeystoreService", "removeSslKeystore", _arguments, true)
    }

    /**
     * The return type is inferred from parseSslKeystores, since run yields the call's result.
     */
    override suspend fun sslKeystores() = run {
        // No arguments are needed, so an empty object is sent.
        val _arguments = JsonObjectWrapper {
        }
        service.callNotNull("SSLKeystoreService", "sslKeystores", _arguments, true) { _result, _callContext ->
            parseSslKeystores(_result, _callContext)
        }
    }

    override suspend fun sslKeystoresInfo() = run {
        val _arguments = JsonObjectWrapper {
        }
        service.callNotNull("SSLKeystoreService", "sslKeystoresInfo", _arguments, true) { _result, _callContext ->
            parseSslKeystoresInfo(_result, _callContext)
        }
    }

    override suspend fun updateCertificateInKeystore(name: String, certificate: String) {
        val _arguments = JsonObjectWrapper {
            put("name", name)
            put("certificate", certificate)
        }
        service.call("SSLKeystoreService", "updateCertificateInKeystore", _arguments, true)
    }
}
