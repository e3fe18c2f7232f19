/*
 * Client-side implementation of ApplicationUiExtensions that turns each interface call into a
 * remote request. Every method packs its arguments into a JSON object keyed by parameter name. It
 * then passes that object, with the service name and method name, to callDefaults, or to
 * callWithParserDefaults when a result must be read back. Each call builds its own
 * ProxyRequestInfo from this class, so no state is shared between calls. Both chat-bot methods
 * check an API flag before anything is built or sent.
 */
package circlet.client.api.impl

import runtime.json.mapper
import circlet.client.api.PermissionContextIdentifier
import circlet.client.api.apps.AppUiExtensionIn
import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.apps.ApplicationUiExtensions
import circlet.platform.api.CallContext
import circlet.platform.client.circlet.platform.client.requireApiFlag
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonElement

class ApplicationUiExtensionsProxy : ApplicationUiExtensions {
    override suspend fun addChatBot(application: ApplicationIdentifier?) {
        // The flag check comes first, so without the flag no arguments are built and no request is
        // made.
        requireApiFlag(ApplicationUiExtensions.Flags.AddRemoveChatBot)
        // Indexes into ri follow the method's parameter order, so here application is ri[0].
        val ri = ProxyRequestInfo(this::class)
        val args = objectBrew {
            // A null application is handed to write as is rather than being skipped here.
            field("application") { ri[0].write(application, this) }
        }
        callDefaults("ApplicationUiExtensions", "addChatBot", args)
    }

    override suspend fun disableAppUi(application: ApplicationIdentifier?, contextIdentifier: PermissionContextIdentifier?) {
        val ri = ProxyRequestInfo(this::class)
        val args = objectBrew {
            field("application") { ri[0].write(application, this) }
            // JSON keys match the parameter names, and ri indexes match their positions:
            // application is ri[0] and contextIdentifier is ri[1].
            field("contextIdentifier") { ri[1].write(contextIdentifier, this) }
        }
        callDefaults("ApplicationUiExtensions", "disableAppUi", args)
    }

    override suspend fun disableAppUiForMe(application: ApplicationIdentifier?, contextIdentifier: PermissionContextIdentifier?) {
        val ri = ProxyRequestInfo(this::class)
        val args = objectBrew {
            field("application") { ri[0].write(application, this) }
            field("contextIdentifier") { ri[1].write(contextIdentifier, this) }
        }
        callDefaults("ApplicationUiExtensions", "disableAppUiForMe", args)
    }

    override suspend fun enableAppUi(application: ApplicationIdentifier?, contextIdentifier: PermissionContextIdentifier?) {
        val ri = ProxyRequestInfo(this::class)
        val args = objectBrew {
            field("application") { ri[0].write(application, this) }
            field("contextIdentifier") { ri[1].write(contextIdentifier, this) }
        }
        callDefaults("ApplicationUiExtensions", "enableAppUi", args)
    }

    override suspend fun enableAppUiForMe(application: ApplicationIdentifier?, contextIdentifier: PermissionContextIdentifier?) {
        val ri = ProxyRequestInfo(this::class)
        val args = objectBrew {
            field("application") { ri[0].write(application, this) }
            field("contextIdentifier") { ri[1].write(contextIdentifier, this) }
        }
        callDefaults("ApplicationUiExtensions", "enableAppUiForMe", args)
    }

    override suspend fun getUiExtensions(application: ApplicationIdentifier?, contextIdentifier: PermissionContextIdentifier?): List<ApplicationUiExtensions.UiExtensionInfo> {
        val ri = ProxyRequestInfo(this::class)
        val args = objectBrew {
            field("application") { ri[0].write(application, this) }
            field("contextIdentifier") { ri[1].write(contextIdentifier, this) }
        }
        // parseUiExtensionList reads the response JSON, with the call context, into the typed
        // list; the methods with no result use callDefaults without a parser.
        return callWithParserDefaults("ApplicationUiExtensions", "getUiExtensions", args) { el: JsonElement, ctx: CallContext ->
            parseUiExtensionList(el, ctx)
        }
    }

    override suspend fun removeChatBot(application: ApplicationIdentifier?) {
        // Removal is guarded by the same flag as addChatBot.
        requireApiFlag(ApplicationUiExtensions.Flags.AddRemoveChatBot)
        val ri = ProxyRequestInfo(this::class)
        val args = objectBrew {
            field("application") { ri[0].write(application, this) }
        }
        callDefaults("ApplicationUiExtensions", "removeChatBot", args)
    }

    override suspend fun setUiExtensions(contextIdentifier: PermissionContextIdentifier?, extensions: List<AppUiExtensionIn>) {
        val ri = ProxyRequestInfo(this::class)
        val args = objectBrew {
            // Here contextIdentifier is the first parameter, so it takes ri[0], and the extensions
            // list takes ri[1].
            field("contextIdentifier") { ri[0].write(contextIdentifier, this) }
            // The list is written by hand as a JSON array. An empty array node is attached under
            // "extensions" and then filled one element at a time, so an empty list still leaves an
            // empty array in args.
            val extensionsCtx = nodeFactory.arrayNode()
            put("extensions", extensionsCtx)
            val extensionsList = JsonArrayBuilderContext(extensionsCtx, nodeFactory, mapper)
            for(extensionsEl in extensions) {
                // List elements are typed non-null, so writeNotNull is used here instead of the
                // write used for the nullable parameters.
                extensionsList.newElement{ ri[1].writeNotNull(extensionsEl, this) }
            }
        }
        callDefaults("ApplicationUiExtensions", "setUiExtensions", args)
    }
}
