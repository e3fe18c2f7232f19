/*
 * Decodes push notification data from a raw string map into typed objects. Each function reads one
 * key, parses its JSON string with runtime.json and turns the parsed object into a
 * PushNotificationInfo or a PushNotificationPayload. A missing key, a parse failure or a
 * deserialization failure all give null, and failures are logged at info level. Both functions
 * share the file-level logger and the default serialization registry.
 */
package circlet.client.push

import androidx.collection.ArrayMap
import circlet.client.api.impl.parsePushNotificationInfo
import circlet.client.api.push.PushNotificationInfo
import circlet.client.api.push.PushNotificationPayload
import circlet.platform.api.CallContextImpl
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import libraries.klogging.KLoggers

private val logger = KLoggers.logger { "client/PushNotificationDataEx.kt" }

/**
 * Fetched once when the file is initialised and reused by every call of both functions, each of
 * which wraps it in a fresh CallContextImpl.
 */
private val serializationRegistry = ExtendableSerializationRegistry.getDefaultInstance()
internal suspend fun tryFindPushDataInfo(rawNotificationMap : ArrayMap<String, String>) : PushNotificationInfo? {
    val notificationInfo = rawNotificationMap.getOrDefault("info", null) ?: return null
    try {
        val notificationInfoWrapper = runtime.json.parseObject(notificationInfo)
        val context = CallContextImpl(serializationRegistry, null)
        val result = parsePushNotificationInfo(notificationInfoWrapper)
        if (context.preloadedRefs.isNotEmpty() && logger.isDebugEnabled) {
            logger.debug("Detected refs while parsing ${PushNotificationInfo::class.simpleName}.")
        }

        return result
    } catch (t: Throwable) {
        if (logger.isInfoEnabled) {
            logger.info("Unexpected exception while trying to parse ${PushNotificationInfo::class.simpleName}.", t)
        }
    }

    return null
}

internal suspend fun tryFindPushDataPayload(rawNotificationMap : Map<String, String>): PushNotificationPayload? {
    val notificationPayload = rawNotificationMap["typed_payload"] ?: return null
    try {
        val notificationPayloadWrapper = runtime.json.parseObject(notificationPayload)
        val context = CallContextImpl(serializationRegistry, null)
        // A decoded object of another type makes this cast throw, and the catch below turns that
        // into a null result.
        val result = context.registry.deserializeWithRegistry(notificationPayloadWrapper, context) as PushNotificationPayload?
        if (context.preloadedRefs.isNotEmpty() && logger.isDebugEnabled) {
            logger.debug("Detected refs while parsing ${PushNotificationPayload::class.simpleName}.")
        }

        return result
    } catch (t: Throwable) {
        if (logger.isInfoEnabled) {
            logger.info("Unexpected exception while trying to parse ${PushNotificationPayload::class.simpleName}.", t)
        }
    }

    return null
}
