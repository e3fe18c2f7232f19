package circlet.android.ui.common.navigation.internal

import android.net.Uri
import libraries.klogging.KLogger
import libraries.klogging.KLoggers

val logger: KLogger = KLoggers.logger {}

/**
 * Both parts are URI-encoded, so a slash or space in an id cannot add extra path segments.
 */
internal fun createDeeplink(entityType: String, entityId: String) = "space://${Uri.encode(entityType)}/${Uri.encode(entityId)}"
