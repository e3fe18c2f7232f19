/*
 * Adds a public suspend extension that updates a webhook's payload template through
 * UpdateWebhookPayloadTemplateResult.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ApplicationIdentifier
import circlet.platform.api.KOption

suspend fun WebhooksServiceProxy.updateWebhookPayloadTemplate(webhookId: String, identifier: ApplicationIdentifier, onlySupported: Boolean, payloadTemplate: KOption<String?>) {
    // Runs through callExecutor rather than decorator, and drops the result of invoke.
    callExecutor.execute {
        UpdateWebhookPayloadTemplateResult(this@updateWebhookPayloadTemplate, webhookId, identifier, onlySupported, payloadTemplate).invoke()
    }
}
