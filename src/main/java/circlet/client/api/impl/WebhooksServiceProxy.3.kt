package circlet.client.api.impl

import circlet.client.api.apps.ApplicationIdentifier
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.asText2
import runtime.json.asValue

/**
 * Each method builds its JSON request object, then makes the WebhooksService call inside
 * decorator.execute.
 */
class WebhooksServiceProxy(
    private val service: circlet.platform.client.ApiService,
    private val decorator : RequestDecorator
) {
        public suspend fun getVerificationToken(webhookId: String, application: ApplicationIdentifier?): String {
            return decorator.execute {
val _requestWrapper = buildObject {
    // The "application" field is always sent; when application is null it becomes an empty object
    // rather than being left out.
    field("application") {
        buildObject {
            if (application != null) {
                serializeApplicationIdentifier(application, it, service.serializationRegistry)
            }
        }
    }
    putString("webhookId", webhookId)
}
            // The response is read as a single JSON text value and returned as the token.
            service.callWithParserDefaults("WebhooksService", "getVerificationToken", _requestWrapper, { json, _ ->
                    json.asValue().asText2()
            })
            }
        }
        public suspend fun getWebhooks(withArchived: Boolean, query: String?, application: ApplicationIdentifier?, batchInfo: BatchInfo?): Batch {
            return decorator.execute {
val _requestWrapper = buildObject {
    field("application") {
        buildObject {
            if (application != null) {
                serializeApplicationIdentifier(application, it, service.serializationRegistry)
            }
        }
    }
    // putBoolean takes the value first and the name second, the reverse of putString's argument
    // order.
    putBoolean(withArchived, "withArchived")
    putString("query", query)
    // As with application, batchInfo is sent as an empty object when null, so the request shape
    // stays the same.
    field("batchInfo") {
        buildObject {
            if (batchInfo != null) {
                serializeBatchInfo(batchInfo, it, service.serializationRegistry)
            }
        }
    }
}
            // The reply is parsed into a Batch through parseBatch with the call's context.
            service.callNotNullDefaults("WebhooksService", "getWebhooks", _requestWrapper, true, { json, context ->
                    parseBatch(json, context)
            })
            }
        }
        public suspend fun regenerateSigningKey(webhookId: String, application: ApplicationIdentifier?) {
            decorator.execute {
val _requestWrapper = buildObject {
    field("application") {
        buildObject {
            if (application != null) {
                serializeApplicationIdentifier(application, it, service.serializationRegistry)
            }
        }
    }
    putString("webhookId", webhookId)
}
            // No reply body is parsed; the method only completes or throws.
            service.callDefaults("WebhooksService", "regenerateSigningKey", _requestWrapper, true)
            }
        }
        public suspend fun regenerateVerificationToken(webhookId: String, application: ApplicationIdentifier?) {
            decorator.execute {
val _requestWrapper = buildObject {
    field("application") {
        buildObject {
            if (application != null) {
                serializeApplicationIdentifier(application, it, service.serializationRegistry)
            }
        }
    }
    putString("webhookId", webhookId)
}
            service.callDefaults("WebhooksService", "regenerateVerificationToken", _requestWrapper, true)
            }
        }
}
