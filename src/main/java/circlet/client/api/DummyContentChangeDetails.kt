/*
 * A serializable placeholder for change details that always reports the shared
 * DummyContentChangeType instance and an empty list of changes.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class DummyContentChangeDetails() : DocumentContentChangeDetails
{
    val changeType: DocumentContentChangeType =
        DummyContentChangeType.instance

    val changes: List<ContentChange> = emptyList()
}
