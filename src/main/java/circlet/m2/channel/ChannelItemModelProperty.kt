/*
 * Wraps a property of channel item records so it reads as a property of channel item models. Each
 * record is converted through model() when value is read and for every record that reaches an
 * observer.
 */
package circlet.m2.channel

import circlet.client.api.ChannelItemRecord
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.reactive.Source
import runtime.reactive.skipFirst

class ChannelItemModelProperty(private val recordProperty: Property<ChannelItemRecord>) :
    Property<ChannelItemModel> {

    override val source: Source<ChannelItemModel> = skipFirst()

    /**
     * Builds a fresh model from the current record on every read, so two reads give separate
     * objects.
     */
    override val value: ChannelItemModel
        get() = toModel(recordProperty.value)

    override fun observe(sink: (ChannelItemModel) -> Unit, lifetime: Lifetime) {
        recordProperty.forEach(lifetime) { record ->
            sink(toModel(record))
        }
    }

    private fun toModel(record: ChannelItemRecord) = record.model()
}
