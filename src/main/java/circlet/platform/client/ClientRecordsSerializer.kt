/*
 * Combines record serialization with JSON deserialization; the companion lazily creates one shared
 * serializer for records with unknown etags.
 */
package circlet.platform.client

import runtime.json.JsonObject

interface ClientRecordsSerializer : ResolvedRecordDeserializer<JsonObject>, ResolvedRecordSerializer {

    companion object {

        val unknownSerializer:Lazy<ClientUnknownResolvedRecordSerializer> = lazy { ClientUnknownResolvedRecordSerializer() }

    }
}
