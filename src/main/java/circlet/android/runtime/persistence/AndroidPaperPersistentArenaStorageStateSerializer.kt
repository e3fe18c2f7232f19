/*
 * Turns an arena state into Kryo bytes and back, in a fixed order that read must follow exactly:
 * the meta's etag and etagFullyLoaded strings, the record count, then for each record its id, a
 * one-byte flag and, when the flag is 1, the record's JSON text. For example, records ("a", some
 * JSON) and ("b", null) are written as "a", 1, the JSON, "b", 0. No other meta fields are written;
 * read rebuilds the meta with null first and the stored count. On read, a blank JSON string gives
 * null, the same as a 0 flag.
 */
package circlet.android.runtime.persistence

import com.esotericsoftware.kryo.Kryo
import com.esotericsoftware.kryo.Serializer
import com.esotericsoftware.kryo.io.Input
import com.esotericsoftware.kryo.io.Output
import runtime.json.JsonElement
import runtime.json.parseElement
import runtime.json.toJsonString
import runtime.persistence.PersistedArenaMeta

class AndroidPaperPersistentArenaStorageStateSerializer : Serializer<AndroidPaperPersistentArenaStorageState>() {
    override fun read(kryo: Kryo?, input: Input?, type: Class<out AndroidPaperPersistentArenaStorageState>?): AndroidPaperPersistentArenaStorageState {
        val etag = input!!.readString()
        val etagFullyLoaded = input.readString()
        val recordCount = input.readInt()
        val records = mutableListOf<Pair<String, JsonElement?>>()
        for (i in 0 until recordCount) {
            val pid = input.readString()
            val isValuePresent = input.readByte() != 0.toByte()
            val jsonValue = if (isValuePresent) input.readString() else null
            var parsed: JsonElement? = null
            if (!jsonValue.isNullOrBlank()) {
                parsed = parseElement(jsonValue)
            }
            records += Pair(pid, parsed)
        }
        return AndroidPaperPersistentArenaStorageState(records, PersistedArenaMeta(null, recordCount, etag, etagFullyLoaded))
    }

    override fun write(kryo: Kryo?, output: Output?, state: AndroidPaperPersistentArenaStorageState?) {
        val meta = state!!.meta
        output!!.writeString(meta.etag)
        output.writeString(meta.etagFullyLoaded)
        val records = state.records
        output.writeInt(records.size)
        records.forEach { record ->
            output.writeString(record.first)
            val jsonElement = record.second
            val json = if (jsonElement != null) jsonElement.toJsonString() else null
            if (json == null)  output.writeByte(0)
            else {
                output.writeByte(1)
                output.writeString(json)
            }
        }
    }
}
