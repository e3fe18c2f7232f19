/*
 * Writes six API classes to JSON through a JsonBuilderContext, picking the branch by the
 * registered type name passed in rather than by the object's runtime class. Three types go to
 * shared write functions that also receive the root registry. ResponsePacket, AccessRecord and
 * TransportServiceMessage are written inline: optional fields are skipped when null, and nested
 * objects and arrays are filled through child contexts. An unknown type name throws
 * IllegalArgumentException.
 */
package circlet.platform.api.services.impl

import circlet.platform.api.AccessRecord
import circlet.platform.api.CallData
import circlet.platform.api.RequestPacket
import circlet.platform.api.ResponsePacket
import circlet.platform.api.TransportServiceMessage
import circlet.platform.api.oauth.TokenInfo
import circlet.platform.api.serialization.ExtendableSerializationRegistry

import runtime.json.JsonBuilderContext

// Writes the JVM-specific API classes as JSON, selected by their registered type name
internal object ApiClassesDeserializerRegisterJvmSpecificSerialize : (Any, JsonBuilderContext, String, ExtendableSerializationRegistry) -> Unit {
    /**
     * The object is cast to the class named by serialType, so a mismatched pair fails with a
     * ClassCastException before anything is written.
     */
    override operator fun invoke(obj: Any, ctx: JsonBuilderContext, serialType: String, rootRegistry: ExtendableSerializationRegistry) {
        when (serialType) {
            "TransportServiceMessage" -> {
                val v = obj as TransportServiceMessage
                // The runtime class's simple name is stored as "className" to identify the
                // subtype; a class without a simple name, such as an anonymous one, throws here.
                ctx.addString("className", v::class.simpleName!!)
                // Subtypes other than these two get only the "className" key; note that addBoolean
                // and addInt here take the value before the key, unlike addString.
                when (obj) {
                    is TransportServiceMessage.TransportOutdated -> ctx.addString("service", obj.service)
                    is TransportServiceMessage.DatabaseReadOnlyToggle -> ctx.addBoolean(obj.enabled, "readOnly")
                }
            }
            "RequestPacket" -> writeRequestPacket(obj as RequestPacket, ctx, rootRegistry)
            "ResponsePacket" -> {
                val v = obj as ResponsePacket
                run {
                    // The labeled return leaves only this run block, so a null epoch just omits
                    // the key and writing continues with the next field.
                    val value = v.epoch ?: return@run
                    ctx.addLong("epoch", value)
                }
                when {
                    // A null list omits "extraRefs" entirely, while an empty list still writes an
                    // empty array.
                    v.extraRefs != null -> {
                        val ctx0 = ctx.addArray("extraRefs")
                        v.extraRefs.forEach {
                            ctx0.addString(it)
                        }
                    }
                }
                when {
                    // Each of the six failure fields is written only when non-null, so a failure
                    // with every field null still produces "failure": {}.
                    v.failure != null -> {
                        val ctx0 = ctx.addObject("failure")
                        ctx0.write {
                            run {
                                val value = v.failure.authenticationError ?: return@run
                                addString("authenticationError", value)
                            }
                            run {
                                val value = v.failure.notFoundError ?: return@run
                                addString("notFoundError", value)
                            }
                            run {
                                val value = v.failure.requestError ?: return@run
                                addString("requestError", value)
                            }
                            run {
                                val value = v.failure.securityError ?: return@run
                                addString("securityError", value)
                            }
                            run {
                                val value = v.failure.transportError ?: return@run
                                addString("transportError", value)
                            }
                            run {
                                val value = v.failure.validationError ?: return@run
                                // A validation error becomes {"errors": [{"message": ...,
                                // "parameter": ...}]}, with "parameter" left out of any entry
                                // where it is null.
                                val ctx0 = addObject("validationError")
                                ctx0.write {
                                    val ctx0 = addArray("errors")
                                    value.errors.forEach {
                                        // On the right-hand side, ctx0 still refers to the
                                        // "errors" array context, because the new val is not in
                                        // scope inside its own initializer, so each error becomes
                                        // one array element.
                                        val ctx0 = ctx0.addObject()
                                        ctx0.write {
                                            addString("message", it.message)
                                            run {
                                                val value = it.parameter ?: return@run
                                                addString("parameter", value)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The id, path and payload are written unconditionally, unlike the optional fields
                // around them.
                ctx.addInt(v.id, "id")
                when {
                    v.meta != null -> {
                        val ctx0 = ctx.addObject("meta")
                        ctx0.write {
                            // Inside write, this is the nested "meta" object context, so
                            // writePacketMeta fills that object rather than the packet root.
                            writePacketMeta(v.meta, this)
                        }
                    }
                }
                ctx.addString("path", v.path)
                // The payload is inserted as already-built JSON instead of being rebuilt field by
                // field.
                ctx.addJson("payload", v.payload)
                when {
                    v.stats != null -> {
                        val ctx0 = ctx.addObject("stats")
                        ctx0.write {
                            writeServerStats(v.stats, this)
                        }
                    }
                }
                when {
                    v.updates != null -> {
                        val ctx0 = ctx.addArray("updates")
                        // Each arena update becomes its own object in the "updates" array, filled
                        // by writeArenaUpdate.
                        v.updates.forEach {
                            val ctx0 = ctx0.addObject()
                            ctx0.write {
                                writeArenaUpdate(it, this)
                            }
                        }
                    }
                }
            }
            "CallData" -> writeCallData(obj as CallData, ctx, rootRegistry)
            "AccessRecord" -> {
                val v = obj as AccessRecord
                ctx.addString("address", v.address)
                // The "time" object is always added, so a null time yields "time": {} instead of
                // dropping the key.
                val ctx0 = ctx.addObject("time")
                ctx0.write {
                    run {
                        val value = v.time ?: return@run
                        addString("value", value.value)
                    }
                }
                // A null userAgent omits the key, unlike time above.
                run {
                    val value = v.userAgent ?: return@run
                    ctx.addString("userAgent", value)
                }
            }
            "TokenInfo" -> writeTokenInfo(obj as TokenInfo, ctx, rootRegistry)
            else -> throw IllegalArgumentException("type $serialType is not registered")
        }
    }
}
