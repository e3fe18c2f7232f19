/*
 * Implements the AuthenticationSessions client interface by turning each method into a JSON
 * request sent through the given ApiService. Every method runs its work inside the decorator's
 * decorate block, builds an ObjectNode body through JsonBuilderContext, and passes it with the API
 * and method names to service.call or service.callNotNull. The init block registers the API with
 * the transport each time a proxy is built. The owner field is always written: as an empty object
 * when owner is null, otherwise filled by serializeProfileIdentifier.
 */
package circlet.client.api.impl

import circlet.client.api.AuthenticationSessions
import circlet.client.api.ProfileIdentifier
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class AuthenticationSessionsProxy(
    private val service: ApiService,
    decorator: AuthenticationSessionsApiDecorators
) : AuthenticationSessions {

    /**
     * Held as the base ApiDecorator type, since the methods only need its decorate wrapper.
     */
    private val decorator: ApiDecorator = decorator

    init {
        // Runs at construction, so the transport knows this API name and its fixed identifier
        // string before any method sends a call.
        service.transport.registerApi("AuthenticationSessions", "64ca7f0a6b4020cf63a4a6831e7f387087d359d1")
    }
    override suspend fun authenticationSessions(owner: ProfileIdentifier?): List<circlet.client.api.ES_AuthenticationSession>
    {
        return decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            // The field context's sink writes whatever it receives under the "owner" key of node.
            val ownerContext = JsonBuilderContext(node, factory, objectMapper).field("owner")
            val ownerFactory = ownerContext.factory
            val ownerNode = ObjectNode(ownerFactory)
            val ownerBuilder = JsonBuilderContext(ownerNode, ownerFactory, ownerContext.mapper)
            // With a null owner, ownerNode stays empty, so the body still carries "owner": {}
            // rather than omitting the key.
            if (owner != null) {
                serializeProfileIdentifier(owner, ownerBuilder, service.serializationRegistry)
            }
            ownerContext.sink.invoke(ownerNode)
            // The parser turns the response element into the session list, and callNotNull is used
            // because this method returns a non-null result.
            service.callNotNull("AuthenticationSessions", "authenticationSessions",
                JsonObjectWrapper(node), true, null,
                { element, context -> parseAuthenticationSessionList(element, context) }
            )
        }
    }

    override suspend fun removeAuthenticationSession(sessionId: String, owner: ProfileIdentifier?) {
        return decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val ownerContext = context.field("owner")
            val ownerFactory = ownerContext.factory
            val ownerNode = ObjectNode(ownerFactory)
            val ownerBuilder = JsonBuilderContext(ownerNode, ownerFactory, ownerContext.mapper)
            if (owner != null) {
                serializeProfileIdentifier(owner, ownerBuilder, service.serializationRegistry)
            }
            ownerContext.sink.invoke(ownerNode)
            // The body ends up as, for example, {"owner":{...},"sessionId":"abc"}: owner is added
            // first, then sessionId as a text node.
            val sessionIdContext = context.field("sessionId")
            sessionIdContext.sink.invoke(sessionIdContext.factory.textNode(sessionId))
            service.call("AuthenticationSessions", "removeAuthenticationSession",
                JsonObjectWrapper(node), true
            )
        }
    }

    override suspend fun signOut() {
        return decorator.decorate {
            // empty request body
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            JsonBuilderContext(node, factory, objectMapper)
            // Uses service.call, not callNotNull, so nothing is parsed from the response.
            service.call("AuthenticationSessions", "signOut", JsonObjectWrapper(node), true)
        }
    }

    override suspend fun signOutAll() {
        return decorator.decorate {
            // empty request body
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            JsonBuilderContext(node, factory, objectMapper)
            service.call("AuthenticationSessions", "signOutAll", JsonObjectWrapper(node), true)
        }
    }

}
