package circlet.m2

import circlet.client.api.ChatModification
import circlet.client.api.DeleteMessage
import circlet.client.api.EditMessage
import circlet.client.api.NewMessage
import circlet.platform.client.modifications.ModificationChangeResult

/**
 * Folds a newer chat modification [new] into an older queued one [old] of the same message: an
 * edit of an unsent message becomes part of it, a deletion of an unsent message cancels both, and
 * a later edit or deletion replaces an earlier edit. Any other pair stays as two queue entries.
 */
fun merge(old: ChatModification, new: ChatModification): ModificationChangeResult<ChatModification> =
    when {
        old is NewMessage && new is EditMessage && new.id == old.temporaryId ->
            ModificationChangeResult.Changed(
                old.copy(text = new.text, attachments = new.attachments, mentions = new.mentions)
            )
        old is NewMessage && new is DeleteMessage && new.id == old.temporaryId ->
            ModificationChangeResult.Removed()
        old is EditMessage && new is EditMessage && new.id == old.id ->
            ModificationChangeResult.Changed(new)
        old is EditMessage && new is DeleteMessage && new.id == old.id ->
            ModificationChangeResult.Changed(new)
        else -> ModificationChangeResult.Unchanged()
    }
