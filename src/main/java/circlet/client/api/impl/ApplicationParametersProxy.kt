/*
 * Implements the ApplicationParameters client interface by forwarding each call to an ApiService
 * as a remote request on the "ApplicationParameters" service, with arguments packed into a JSON
 * object. Getters go through callNotNull with a lambda that decodes the JSON reply into a list or
 * a string, while remove and set go through call and return Unit. App and profile variants are
 * parallel and differ only in the remote method name. The class keeps no state of its own beyond
 * the service.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ApplicationParameters
import circlet.platform.api.CallContext
import circlet.platform.client.ApiService
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.jsonObject

internal class ApplicationParametersProxy(val service: ApiService) : ApplicationParameters {
    /**
     * Sends an empty argument object, and parseApplicationParameterList decodes the reply,
     * receiving the call context as well.
     */
    override suspend fun getAllAppParameters() =
        service.callNotNull("ApplicationParameters", "getAllAppParameters",
                jsonObject {
                },
                true
        ) { json, context: CallContext -> parseApplicationParameterList(json, context) }

    override suspend fun getAllProfileParameters() =
        service.callNotNull("ApplicationParameters", "getAllProfileParameters",
                jsonObject {
                },
                true
        ) { json, context: CallContext -> parseApplicationParameterList(json, context) }

    /**
     * The reply is read as a single JSON value and turned into text with asText2, and the call
     * context is not used.
     */
    override suspend fun getAppParameter(key: String): String {
        return service.callNotNull("ApplicationParameters", "getAppParameter",
                jsonObject {
                    "key" to key
                },
                true
        ) { json, _: CallContext -> json.asValue().asText2() }
    }

    override suspend fun getProfileParameter(key: String): String {
        return service.callNotNull("ApplicationParameters", "getProfileParameter",
                jsonObject {
                    "key" to key
                },
                true
        ) { json, _: CallContext -> json.asValue().asText2() }
    }

    override suspend fun removeAppParameter(key: String): Unit {
        return service.call("ApplicationParameters", "removeAppParameter",
                jsonObject {
                    "key" to key
                },
                true
        )
    }

    override suspend fun removeProfileParameter(key: String): Unit {
        return service.call("ApplicationParameters", "removeProfileParameter",
                jsonObject {
                    "key" to key
                },
                true
        )
    }

    /**
     * Key and value are sent together in one request object, under the fields "key" and "value".
     */
    override suspend fun setAppParameter(key: String, value: String): Unit {
        return service.call("ApplicationParameters", "setAppParameter",
                jsonObject {
                    "key" to key
                    "value" to value
                },
                true
        )
    }

    override suspend fun setProfileParameter(key: String, value: String): Unit {
        return service.call("ApplicationParameters", "setProfileParameter",
                jsonObject {
                    "key" to key
                    "value" to value
                },
                true
        )
    }
}
