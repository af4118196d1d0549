/*
 * A Gson TypeAdapter for AssistantUnionEvent. write emits an object with invokeCode as a number,
 * data as text and the byte payload as Base64 with no line breaks. read builds a new event and
 * fills only the fields present and not null, skipping unknown names.
 */
package com.game.helper

import android.util.Base64
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.talmerel.base.bean.assistant.AssistantUnionEvent

/**
 * Reads and writes an assistant event sent through MSP as JSON: invokeCode, data, and the binary
 * payload "byte" as Base64 text.
 */
class AssistantUnionEventAdapter : TypeAdapter<AssistantUnionEvent>() {

    override fun write(out: JsonWriter, value: AssistantUnionEvent?) {
        if (value == null) {
            out.nullValue()
            return
        }
        out.beginObject()
        // invokeCode is widened to long for JsonWriter; read takes it back with nextInt.
        out.name("invokeCode").value(value.invokeCode.toLong())
        out.name("data").value(value.data)
        out.name("byte").value(value.byte?.let { Base64.encodeToString(it, Base64.NO_WRAP) })
        out.endObject()
    }

    override fun read(reader: JsonReader): AssistantUnionEvent? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        val event = AssistantUnionEvent()
        reader.beginObject()
        while (reader.hasNext()) {
            val name = reader.nextName()
            // A null value is consumed and skipped, so that field keeps the value a new
            // AssistantUnionEvent starts with.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                continue
            }
            when (name) {
                "invokeCode" -> event.invokeCode = reader.nextInt()
                "data" -> event.data = reader.nextString()
                "byte" -> event.byte = readBytes(reader)
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        return event
    }

    /** The payload comes as Base64 text or as an array of byte values. */
    private fun readBytes(reader: JsonReader): ByteArray {
        if (reader.peek() == JsonToken.BEGIN_ARRAY) {
            val bytes = ArrayList<Byte>()
            reader.beginArray()
            while (reader.hasNext()) {
                // Each number is cut to its low 8 bits: 200 becomes -56 and 255 becomes -1.
                bytes.add(reader.nextInt().toByte())
            }
            reader.endArray()
            return bytes.toByteArray()
        }
        // DEFAULT decoding also accepts the unwrapped text write produces; text that is not Base64
        // makes Android's decoder throw IllegalArgumentException.
        return Base64.decode(reader.nextString(), Base64.DEFAULT)
    }
}
