package circlet.code.api.impl

import runtime.json.jsonObject

suspend fun CodeViewInternalServiceProxy.supportedEncodings(): List<String> {
    return decorator.decorate {
        val params = jsonObject {
        }
        // The empty params object is still sent; a null result is not accepted.
        return@decorate service.callNotNull("CodeViewInternalService", "supportedEncodings", params, true, { json, context -> parseSupportedEncodings(json, context) })
    }
}
