/*
 * Client-side stub that turns each ApplicationContexts operation into a remote call. Arguments are
 * serialized into a JSON object keyed by parameter name and passed to the ApiService under the API
 * name "ApplicationContexts" and the operation name. Any result is rebuilt from JSON by a parse
 * function. Every call runs inside the decorator's decorate block, so whatever that decorator adds
 * wraps the request. The API hash is registered with the transport in the constructor, so it
 * happens before any method on the instance can run.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.PermissionContextIdentifier
import circlet.client.api.apps.ApplicationAuthorizationInContext
import circlet.client.api.apps.ApplicationContexts
import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.PermissionContextApi
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import runtime.json.buildJsonObjectWrapper
import runtime.json.JsonBuilderContext

/**
 * The constructor receives the concrete ApplicationContextsApiDecorators but stores it only
 * through the ApiDecorator type, so code in this class can use nothing beyond decorate.
 */
internal class ApplicationContextsProxy(
    __service: ApiService,
    __decorator: ApplicationContextsApiDecorators
) : ApplicationContexts {

    /**
     * Shared by every method for the transport call and for the serializationRegistry that all
     * argument serializers use.
     */
    val service: ApiService = __service
    val decorator: ApiDecorator = __decorator

    init {
        // Register the API name and its hash with the transport
        __service.transport.registerApiHash(
            "ApplicationContexts",
            "0e9f1535bb663e5fc86da975f96d7565bc934a4e"
        )
    }

    /**
     * Both arguments are required and are always written as nested objects. The call uses
     * service.call, which returns no parsed value, so the caller learns nothing beyond the call
     * completing or throwing.
     */
    override suspend fun authorizeInContext(application: ApplicationIdentifier, contextIdentifier: PermissionContextIdentifier) {
        decorator.decorate {
             service.call( "ApplicationContexts", "authorizeInContext", buildJsonObjectWrapper {
                    objectField("application") { serializeApplicationIdentifier(application, this, service.serializationRegistry) }
                    objectField("contextIdentifier") { serializePermissionContextIdentifier(contextIdentifier, this, service.serializationRegistry) }
                }, true)
        }
    }

    /**
     * Unlike authorizeInContext, this accepts only the Id form of ApplicationIdentifier, but it
     * still goes through the general identifier serializer.
     */
    override suspend fun removeAuthorization(application: ApplicationIdentifier.Id, contextIdentifier: PermissionContextIdentifier) {
        decorator.decorate {
            service.call( "ApplicationContexts", "removeAuthorization", buildJsonObjectWrapper {
                    objectField("application") { serializeApplicationIdentifier(application, this, service.serializationRegistry) }
                    objectField("contextIdentifier") { serializePermissionContextIdentifier(contextIdentifier, this, service.serializationRegistry) }
                }, true)
        }
    }

    /**
     * The same list parser is used by getAuthorizedContextsFull, so both return
     * ApplicationAuthorizationInContext entries, here filtered by context rather than by
     * application.
     */
    suspend fun getAuthorizedApplicationsFull(contextIdentifier: PermissionContextIdentifier): List<ApplicationAuthorizationInContext> =
        decorator.decorate {
            service.callNotNull(
                "ApplicationContexts",
                "getAuthorizedApplicationsFull",
                buildJsonObjectWrapper {
                    objectField("contextIdentifier") { serializePermissionContextIdentifier(contextIdentifier, this, service.serializationRegistry) }
                },
                true, null, { json, context -> parseApplicationAuthorizationInContextList(json, context) })
        }

    /**
     * The return type is inferred from parseAuthorizedApplications, so changing that parser
     * changes this method's public signature.
     */
    suspend fun getAuthorizedApplications(contextIdentifier: PermissionContextIdentifier?) =
        decorator.decorate {
            service.callNotNull(
                "ApplicationContexts",
                "getAuthorizedApplications",
                buildJsonObjectWrapper {
                    // With a null contextIdentifier the field is still written, but nothing is
                    // serialized into it, so the request carries an empty "contextIdentifier"
                    // object rather than omitting the key.
                    objectField("contextIdentifier") { if (contextIdentifier != null) serializePermissionContextIdentifier(contextIdentifier, this, service.serializationRegistry) }
                },
                true, null, { json, context -> parseAuthorizedApplications(json, context) })
        }

    /**
     * Mirrors getAuthorizedApplications with the roles swapped; a null application yields an empty
     * "application" object in the request.
     */
    suspend fun getAuthorizedContexts(application: ApplicationIdentifier?) =
        decorator.decorate {
            service.callNotNull(
                "ApplicationContexts",
                "getAuthorizedContexts",
                buildJsonObjectWrapper {
                    objectField("application") { if (application != null) serializeApplicationIdentifier(application, this, service.serializationRegistry) }
                },
                true, null, { json, context -> parseAuthorizedContexts(json, context) })
        }

    /**
     * Takes a nullable ApplicationIdentifier, unlike getAuthorizedContextFull, which requires the
     * Id form and a context.
     */
    suspend fun getAuthorizedContextsFull(application: ApplicationIdentifier?): List<ApplicationAuthorizationInContext> =
        decorator.decorate {
            service.callNotNull(
                "ApplicationContexts",
                "getAuthorizedContextsFull",
                buildJsonObjectWrapper {
                    objectField("application") { if (application != null) serializeApplicationIdentifier(application, this, service.serializationRegistry) }
                },
                true, null, { json, context -> parseApplicationAuthorizationInContextList(json, context) })
        }

    /**
     * The response is read as a bare boolean through JsonRequestWrapper.getBooleanValue, and the
     * parse context is ignored.
     */
    suspend fun hasAdminRights(contextIdentifier: PermissionContextIdentifier?): Boolean =
        decorator.decorate {
            service.callNotNull(
                "ApplicationContexts",
                "hasAdminRights",
                buildJsonObjectWrapper {
                    objectField("contextIdentifier") { if (contextIdentifier != null) serializePermissionContextIdentifier(contextIdentifier, this, service.serializationRegistry) }
                },
                true, null, { json, _ -> JsonRequestWrapper.getBooleanValue(json) })
        }

    /**
     * Resolves an identifier, possibly null, into a full PermissionContextApi object parsed from
     * the response.
     */
    suspend fun resolvePermissionContext(contextIdentifier: PermissionContextIdentifier?): PermissionContextApi =
        decorator.decorate {
            service.callNotNull(
                "ApplicationContexts",
                "resolvePermissionContext",
                buildJsonObjectWrapper {
                    objectField("contextIdentifier") { if (contextIdentifier != null) serializePermissionContextIdentifier(contextIdentifier, this, service.serializationRegistry) }
                },
                true, null, { json, context -> parsePermissionContextApi(json, context) })
        }

    /**
     * Narrow counterpart of getAuthorizedContextsFull: one application Id and one context give a
     * single ApplicationAuthorizationInContext instead of a list. It is the only method here that
     * checks an API flag first, so a failed check stops it before any request is built.
     */
    override suspend fun getAuthorizedContextFull(
        application: ApplicationIdentifier.Id,
        contextIdentifier: PermissionContextIdentifier
    ): ApplicationAuthorizationInContext =
        decorator.decorate {
            // The call is only made once the GrantOwnPermissions flag check has passed
            requireApiFlag(ApplicationContexts.Flags.GrantOwnPermissions, service)
            service.callNotNull(
                "ApplicationContexts",
                "getAuthorizedContextFull",
                buildJsonObjectWrapper {
                    objectField("application") { serializeApplicationIdentifier(application, this, service.serializationRegistry) }
                    objectField("contextIdentifier") { serializePermissionContextIdentifier(contextIdentifier, this, service.serializationRegistry) }
                },
                true, null, { json, context -> parseApplicationAuthorizationInContext(json, context) })
        }
}
