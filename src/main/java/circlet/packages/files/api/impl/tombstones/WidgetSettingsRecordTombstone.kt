package circlet.packages.files.api.impl.tombstones

import circlet.client.api.dashboard.WidgetSettingsRecord
import circlet.platform.api.CallContext

/**
 * Builds a placeholder WidgetSettingsRecord. The context is unused.
 */
internal object WidgetSettingsRecordTombstone : (String, String, CallContext) -> Any {

    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        // The temporary id and data are null and the widget id is empty. Only id and arena identify the widget.
        return WidgetSettingsRecord(
            id = id,
            arenaId = arenaId,
            archived = true,
            temporaryId = null,
            data = null,
            widgetId = ""
        )
    }
}
