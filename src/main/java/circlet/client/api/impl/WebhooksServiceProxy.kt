package circlet.client.api.impl

import circlet.client.api.apps.ApplicationIdentifier
import circlet.platform.client.ApiService
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonObjectWrapper
import runtime.json.asInt
import runtime.json.asValue
import runtime.json.jsonObject

/**
 * Each method builds a JSON request body and calls the "WebhooksService" endpoint of the same name
 * through the ApiService, wrapped by the decorator.
 */
class WebhooksServiceProxy(private val service: ApiService, private val decorator: ApiDecorator) {
    suspend fun getCustomHeaders(webhookId: String, application: ApplicationIdentifier?): List<WebhookHeaderListDto> =
        decorator.decorate {
            val _requestBody_: JsonObjectWrapper = jsonObject() {
                // The "application" field is always written; when application is null it stays an
                // empty object rather than being omitted.
                this.field("application").obj {
                    application?.let { item ->
                        writeApplicationIdentifier(item, this, service.serializationRegistry)
                    }
                }
                this.putString("webhookId", webhookId)
            }
            // callNotNull is given a nullable type argument while the method returns non-null
            // List, so a null result is not passed through as null.
            return@decorate service.callNotNull<List<WebhookHeaderListDto>?>(
                "WebhooksService",
                "getCustomHeaders",
                _requestBody_,
                true
            ) { _element_, _context_ ->
                parseWebhookHeaderListDtoList(_element_, _context_)
            }
        }

    suspend fun getLatestDeliveries(
        webhookId: String,
        application: ApplicationIdentifier?,
        batchInfo: BatchInfo?
    ): Batch<WebhookDeliveryListDto> = decorator.decorate {
        val _requestBody_: JsonObjectWrapper = jsonObject() {
            this.field("application").obj {
                application?.let { item ->
                    writeApplicationIdentifier(item, this, service.serializationRegistry)
                }
            }
            this.putString("webhookId", webhookId)
            // As with "application", a null batchInfo still produces an empty "batchInfo" object.
            this.field("batchInfo").obj {
                batchInfo?.let { item ->
                    writeBatchInfo(item, this, service.serializationRegistry)
                }
            }
        }
        return@decorate service.callNotNull<Batch<WebhookDeliveryListDto>?>(
            "WebhooksService",
            "getLatestDeliveries",
            _requestBody_,
            true
        ) { _element_, _context_ ->
            parseWebhookDeliveryListDtoBatch(_element_, _context_)
        }
    }

    suspend fun getMaxWebhooksCount(): Int =
        decorator.decorate {
            // The endpoint takes no arguments, yet an empty JSON object is still sent as the body.
            val _requestBody_: JsonObjectWrapper = jsonObject() {
            }
            // The response is read as a single JSON value and converted to Int.
            return@decorate service.callNotNull<Int?>(
                "WebhooksService",
                "getMaxWebhooksCount",
                _requestBody_,
                true
            ) { _element_, _context_ -> _element_.asValue().asInt }
        }
}
