package circlet.client.api.compat.impl

import circlet.client.api.compat.Cached
import circlet.client.api.compat.TestServices
import circlet.platform.api.ClientInfo
import circlet.platform.client.ApiService
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asInt
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement
import runtime.json.obj

/**
 * Client-side proxy for TestServices: each method sends one call to the "TestServices" service by
 * method name and decodes the JSON reply into its return type.
 */
internal class TestServicesProxy : TestServices {
    override suspend fun authorizedUser(): String {
        return ApiService.callNotNullDefaults<String>("TestServices", "authorizedUser", obj {
        }, true) { el, _ ->
            el.asValue().asText()
        }
    }

    /**
     * The reply must be an object with both "id" and "value" fields; a missing field fails the
     * non-null assertion instead of yielding a default.
     */
    override suspend fun cached(id: String): Cached {
        return ApiService.callNotNullDefaults<Cached>("TestServices", "cached", obj {
            "id" with id
        }, true) { el, _ ->
            Cached(((el as JsonObject).getElement("id")!! as JsonValue).asText(), ((el as JsonObject).getElement("value")!! as JsonValue).asInt())
        }
    }

    override suspend fun check(): String {
        return ApiService.callNotNullDefaults<String>("TestServices", "check", obj {
        }, true) { el, _ ->
            el.asValue().asText()
        }
    }


    /**
     * Decoding needs the call context as well as the element, so parseClientInfo receives both.
     */
    override suspend fun checkClientInfo(): ClientInfo {
        return ApiService.callNotNullDefaults<ClientInfo>("TestServices", "checkClientInfo", obj {
        }, true) { el, ctx ->
            parseClientInfo(el, ctx)
        }
    }

}
