package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.apps.ApplicationIdentifier
import circlet.platform.api.Ref
import circlet.platform.client.ApiService
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper

/**
 * Client-side proxy for the Applications service: each method serializes its arguments into a JSON
 * object and sends it through service.call, wrapped in decorator.execute so every request passes
 * through the same decorator.
 */
public class ApplicationsProxy(public override val service: ApiService, private val decorator: Decorator) : Applications {
    public override suspend fun restoreApp(application: ApplicationIdentifier): Unit =
            decorator.execute {
            val wrapper: JsonObjectWrapper = buildJsonObjectWrapper { json: JsonBuilderContext ->
                json.obj("application") { applicationJson: JsonBuilderContext ->
                    val value: ApplicationIdentifier? = application
                    // The parameter type is non-null, so this check always passes; the
                    // "application" object is always written, never left empty.
                    if (value != null)
                    writeApplicationIdentifier(value, applicationJson, service.parserContext)
                }
            }
            // The service and method names must match the server's registered names exactly, and
            // the JSON key "application" must match the server's parameter name.
            service.call("Applications", "restoreApp", wrapper, true)
            // The result of the call is discarded; only completion or an exception reaches the
            // caller.
            Unit
        }

    public override suspend fun retryConnectingToApp(applicationIdentifier: ApplicationIdentifier): Unit =
            decorator.execute {
            val wrapper: JsonObjectWrapper = buildJsonObjectWrapper { json: JsonBuilderContext ->
                json.obj("applicationIdentifier") { applicationJson: JsonBuilderContext ->
                    val value: ApplicationIdentifier? = applicationIdentifier
                    if (value != null)
                    writeApplicationIdentifier(value, applicationJson, service.parserContext)
                }
            }
            service.call("Applications", "retryConnectingToApp", wrapper, true)
            Unit
        }

    public override suspend fun setOwner(application: ApplicationIdentifier, newOwner: ProfileIdentifier): Unit =
            decorator.execute {
            val wrapper: JsonObjectWrapper = buildJsonObjectWrapper { json: JsonBuilderContext ->
                json.obj("application") { applicationJson: JsonBuilderContext ->
                    val value: ApplicationIdentifier? = application
                    if (value != null)
                    writeApplicationIdentifier(value, applicationJson, service.parserContext)
                }
                // Both objects go into the same request, so the owner change is sent as a single
                // call, not as two.
                json.obj("newOwner") { ownerJson: JsonBuilderContext ->
                    val value: ProfileIdentifier? = newOwner
                    if (value != null)
                    writeProfileIdentifier(value, ownerJson, service.parserContext)
                }
            }
            service.call("Applications", "setOwner", wrapper, true)
            Unit
        }

    public override suspend fun setOwnerApp(application: ApplicationIdentifier, newOwnerApp: ApplicationIdentifier): Unit =
            decorator.execute {
            val wrapper: JsonObjectWrapper = buildJsonObjectWrapper { json: JsonBuilderContext ->
                json.obj("application") { applicationJson: JsonBuilderContext ->
                    val value: ApplicationIdentifier? = application
                    if (value != null)
                    writeApplicationIdentifier(value, applicationJson, service.parserContext)
                }
                // The new owner here is itself an application, so it is written with
                // writeApplicationIdentifier instead of writeProfileIdentifier.
                json.obj("newOwnerApp") { ownerAppJson: JsonBuilderContext ->
                    val value: ApplicationIdentifier? = newOwnerApp
                    if (value != null)
                    writeApplicationIdentifier(value, ownerAppJson, service.parserContext)
                }
            }
            service.call("Applications", "setOwnerApp", wrapper, true)
            Unit
        }

    public override suspend fun updateApp(
                applicationChosenOwner: Any?,
                applicationHeaders: Any?,
                applicationHomeScreen: Any?,
                applicationIdentifier: Any?,
                applicationLinks: Any?,
                applicationWebhooks: Any?,
                builtIn: Any?,
                chosenOwner: Any?,
                connectionUrl: Any?,
                description: Any?,
                fullQualifiedId: Any?,
                imageUrl: Any?,
                integrationsRoot: Any?,
                isCircletOwner: Any?,
                isPublic: Any?,
                name: Any?,
                ownerApp: Any?,
                ownerProfile: Any?,
                permissions: Any?,
                scopes: Any?,
                shortName: Any?,
                transientData: Any?
                ): Ref =
            decorator.execute {
                // Unlike the other methods, this one builds no JSON itself; it hands every
                // argument, untyped, to updateAppResult and returns its Ref. Arguments pass by
                // name, so reordering parameters in either signature cannot swap values.
                updateAppResult(
                applicationChosenOwner = applicationChosenOwner,
                applicationHeaders = applicationHeaders,
                applicationHomeScreen = applicationHomeScreen,
                applicationIdentifier = applicationIdentifier,
                applicationLinks = applicationLinks,
                applicationWebhooks = applicationWebhooks,
                builtIn = builtIn,
                chosenOwner = chosenOwner,
                connectionUrl = connectionUrl,
                description = description,
                fullQualifiedId = fullQualifiedId,
                imageUrl = imageUrl,
                integrationsRoot = integrationsRoot,
                isCircletOwner = isCircletOwner,
                isPublic = isPublic,
                name = name,
                ownerApp = ownerApp,
                ownerProfile = ownerProfile,
                permissions = permissions,
                scopes = scopes,
                shortName = shortName,
                transientData = transientData
                )
            }

}
