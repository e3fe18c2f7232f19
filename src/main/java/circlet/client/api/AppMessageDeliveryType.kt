/*
 * Kinds of message a delivery can be recorded as; AppMessageDeliveryDTO stores one per delivery.
 */
package circlet.client.api

enum class AppMessageDeliveryType {
    Webhook,
    Message,
    ListCommands,
    ListMenuExtensions,
    DispatchAction,
    DispatchMenuAction,
    AuthCodeFlowToken,
    DispatchUnfurlAction,
    InitPayload,
    AppUninstallPayload,
    ChangeServerUrlPayload,
    ChangeClientSecretPayload,
    NewUnfurlQueueItemsPayload,
    NewExternalIssueEventPayload,
    CreateExternalIssueRequestPayload,
    Unknown
}
