/*
 * Converts a batch of member profile references into resolved profiles via resolveOrThrow on each
 * item, keeping offset and next unchanged.
 */
package circlet.customFields.vm

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.client.resolveOrThrow
import runtime.batch.Batch

internal fun OpenEnumCustomFieldVmExt.enumValuesAuthors(batch: Batch<Ref<TD_MemberProfile>>): Batch<TD_MemberProfile> =
    Batch(
        batch.offset, batch.next,
        batch.items.map { it.resolveOrThrow() }
    )
