/*
 * Writes an API object into a JSON builder as the fields of its type, choosing the branch by the
 * type name s rather than by looking at o. Each branch casts o to the class for that name, so a
 * name that does not fit the object throws ClassCastException. Scalar properties go straight into
 * context under fixed keys, and null optional values are skipped. Nested values are built as a
 * separate ObjectNode that is then sunk into a named field of the parent. The keys written here
 * are the ones deserializeJvmSpecific reads back, and unknown names raise
 * IllegalArgumentException.
 */
package circlet.client.api.compat.impl

import circlet.client.api.impl.serializeProfileIdentifier
import circlet.client.api.compat.Implementation
import circlet.client.api.compat.M2ChannelFeedIntroItemDetails
import circlet.client.api.compat.M2PrivateChannelRecord
import circlet.client.api.compat.M2PublicChannelRecord
import circlet.client.api.compat.MessageRecipient
import circlet.client.api.compat.Open
import circlet.client.api.compat.Open1
import circlet.client.api.compat.Open2
import circlet.client.api.compat.OpenRefData
import circlet.client.api.compat.ProfileLinkPreview
import circlet.client.api.compat.SampleArenaRecord
import circlet.client.api.compat.TD_MemberProfileDeprecated
import circlet.client.api.compat.TestClosedClass
import circlet.client.api.compat.TestDtoInterfaceDeprecatedImpl
import circlet.client.api.compat.TestDtoInterfaceDeprecatedObj
import circlet.client.api.compat.TestDtoInterfaceExperimentalImpl
import circlet.client.api.compat.TestDtoInterfaceExperimentalObj
import circlet.client.api.compat.TestDtoInterfaceToBeUsed
import circlet.client.api.compat.TestDtoSealedClass
import circlet.client.api.compat.TestNotHttpApi1
import circlet.client.api.compat.TestNotHttpApi2
import circlet.client.api.compat.TestNotHttpApi3
import circlet.client.api.compat.WithPeopleArena
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonValueBuilderContext

/**
 * registry is used only when handing a member recipient to serializeProfileIdentifier; every other
 * branch writes through context alone.
 */
internal fun serializeRegistered(o: Any, context: JsonBuilderContext, s: String, registry: ExtendableSerializationRegistry) {
    when (s) {
        "M2PrivateChannelRecord" -> {
            // Channel records copy archived from the object. OpenRefData, SampleArenaRecord and
            // TD_MemberProfileDeprecated write a constant false instead.
            val it = o as M2PrivateChannelRecord

            // write "M2PrivateChannelRecord".
            context.addValue(it.archived, "archived")

            context.putString("arenaId", it.arenaId)

            // The channel reference is stored as its key string, and channelId goes out under the
            // key id.
            context.putString("channel", it.channel.getKey())

            context.putString("id", it.channelId)

            // temporaryId is written only when it is non-null, so otherwise the key is absent from
            // the JSON.
            it.temporaryId?.let { context.putString("temporaryId", it) }

        }

        "OpenRefData" -> {
            val it = o as OpenRefData

            // write "OpenRefData".
            context.addValue(false, "archived")

            context.putString("arenaId", it.arenaId)

            context.putString("data", it.data)

            context.putString("id", it.id)

        }

        "SampleArenaRecord" -> {
            val it = o as SampleArenaRecord

            // write "SampleArenaRecord".
            context.addValue(false, "archived")

            context.putString("arenaId", it.arenaId)

            context.putString("id", it.id)

            context.putString("test", it.test)
        }

        "TestClosedClass" -> {
            val it = o as TestClosedClass
            // Each nullable property is written only when set, and the deserializer turns absent
            // keys back into null.
            it.deprecated?.let { context.putString("deprecated", it) }
            it.experimental?.let { context.putString("experimental", it) }
            it.good?.let { context.putString("good", it) }
        }

        "MessageRecipient" -> {
            // className is the simple class name of the subtype, for example CodeReview, and tells
            // a reader which single recipient field follows it.
            val it = o as MessageRecipient

            // write "MessageRecipient".
            context.putString("className", it::class.simpleName!!)
            when (it) {
                is MessageRecipient.Channel -> {
                    // Nested object pattern: claim the channel field, build an empty ObjectNode
                    // from the same factory, write into it through a child JsonBuilderContext,
                    // then sink it into the field. sink runs even when channel is null, so the
                    // field then holds an empty object.
                    val valueContext: JsonValueBuilderContext = context.field("channel")
                    val factory: JsonNodeFactory = valueContext.factory
                    val node: ObjectNode = factory.objectNode()
                    val channelContext = JsonBuilderContext(node, factory, valueContext.mapper)
                    it.channel?.let {
                        writeChannel(it, channelContext)
                    }
                    valueContext.sink(node)
                }

                is MessageRecipient.CodeReview -> {
                    // Issue and CodeReview write a plain id string under a field of their own
                    // name, while Channel and Member write a nested object.
                    context.putString("codeReview", it.reviewId)
                }

                is MessageRecipient.Issue -> {
                    context.putString("issue", it.issueId)
                }

                is MessageRecipient.Member -> {
                    val valueContext: JsonValueBuilderContext = context.field("member")
                    val factory: JsonNodeFactory = valueContext.factory
                    val node: ObjectNode = factory.objectNode()
                    val memberContext = JsonBuilderContext(node, factory, valueContext.mapper)
                    // Passes the member's content to serializeProfileIdentifier with the same
                    // registry; a null member leaves an empty object.
                    it.member?.let {
                        serializeProfileIdentifier(it, memberContext, registry)
                    }
                    valueContext.sink(node)
                }
            }
        }

        "M2ChannelFeedIntroItemDetails" -> {
            val it = o as M2ChannelFeedIntroItemDetails

            // write "M2ChannelFeedIntroItemDetails".
        }

        "TD_MemberProfileDeprecated" -> {
            val it = o as TD_MemberProfileDeprecated

            // write "TD_MemberProfileDeprecated".
            context.addValue(false, "archived")

            context.putString("arenaId", it.arenaId)

            context.putString("id", it.id)

            // The optional date goes out under the key left in its string form, which the
            // deserializer parses back with asDateValue.
            it.date?.let {
                context.addValue(it.asString(), "left")
            }
        }

        "M2PublicChannelRecord" -> {
            val it = o as M2PublicChannelRecord

            // write "M2PublicChannelRecord".
            context.addValue(it.archived, "archived")

            context.putString("arenaId", it.arenaId)

            context.putString("channel", it.channel.getKey())

            context.putString("id", it.channelId)

            it.temporaryId?.let { context.putString("temporaryId", it) }

        }

        "TestDtoInterfaceToBeUsed" -> {
            val it = o as TestDtoInterfaceToBeUsed

            // write "TestDtoInterfaceToBeUsed".

            context.putString("value", it.value)

        }

        "TestDtoSealedClass" -> {
            val it = o as TestDtoSealedClass

            // write "TestDtoSealedClass".
            context.putString("className", it::class.simpleName!!)
            // The simple class name written above is what the deserializer switches on, so
            // renaming a subtype changes the JSON. ToBeUsed, Experimental and Deprecated add a
            // value field, and the two objects add nothing.
            when (it) {
                is TestDtoSealedClass.ToBeUsed -> {
                    context.putString("value", it.value)
                }


                is TestDtoSealedClass.Experimental -> {
                    context.putString("value", it.value)
                }


                is TestDtoSealedClass.Deprecated -> {
                    context.putString("value", it.value)
                }


                is TestDtoSealedClass.ExperimentalObj -> {
                    // write "ExperimentalObj".
                }


                is TestDtoSealedClass.DeprecatedObj -> {
                    // write "DeprecatedObj".
                }


                // else unnecessary as is sealed-when
            }
        }

        "T1A" -> {
            // Object types carry no data: only the cast runs, and it still fails if o is not that
            // object.
            val it = o as TestNotHttpApi1.T1A

            // write "T1A".
        }

        "T1B" -> {
            val it = o as TestNotHttpApi1.T1B

            // write "T1B".
        }

        "T2A" -> {
            val it = o as TestNotHttpApi2.T2A

            // write "T2A".
        }

        "T2B" -> {
            val it = o as TestNotHttpApi2.T2B

            // write "T2B".
        }

        "T3A" -> {
            val it = o as TestNotHttpApi3.T3A

            // write "T3A".
        }

        "T3B" -> {
            val it = o as TestNotHttpApi3.T3B

            // write "T3B".
        }

        "T3C" -> {
            val it = o as TestNotHttpApi3.T3C

            // write "T3C".
        }

        "Open1" -> {
            // Open1.index is stored under the short key i.
            val it = o as Open1

            // write "Open1".

            context.addInt(it.index, "i")
        }

        "Open2" -> {
            val it = o as Open2

            // write "Open2".

            context.putString("s", it.text)
        }

        "Open3" -> {
            // The result field is always present as an object, and it holds the ref key string
            // only when result is non-null.
            val it = o as Open.Open3

            // write "Open3".
            val valueContext: JsonValueBuilderContext = context.field("result")
            val factory: JsonNodeFactory = valueContext.factory
            val node: ObjectNode = factory.objectNode()
            val resultContext = JsonBuilderContext(node, factory, valueContext.mapper)
            it.result?.let {
                resultContext.putString("ref", it.ref.getKey())
            }
            valueContext.sink(node)
        }

        "WithPeopleArena" -> {
            // An empty object is always sunk under arena. The arena key itself is written as a
            // string under data, the only key the deserializer reads.
            val it = o as WithPeopleArena

            // write "WithPeopleArena".
            val valueContext: JsonValueBuilderContext = context.field("arena")
            val factory: JsonNodeFactory = valueContext.factory
            val node: ObjectNode = factory.objectNode()
            JsonBuilderContext(node, factory, valueContext.mapper)
            valueContext.sink(node)

            context.putString("data", it.arenaKey)
        }

        "TestDtoInterfaceDeprecatedImpl" -> {
            val it = o as TestDtoInterfaceDeprecatedImpl

            // write "TestDtoInterfaceDeprecatedImpl".

            context.putString("value", it.value)

        }

        "ProfileLinkPreview" -> {
            // Only the profile reference key is written, under the key profile.
            val it = o as ProfileLinkPreview

            // write "ProfileLinkPreview".

            context.putString("profile", it.profile.getKey())

        }

        "TestDtoInterfaceExperimentalImpl" -> {
            val it = o as TestDtoInterfaceExperimentalImpl

            // write "TestDtoInterfaceExperimentalImpl".

            context.putString("value", it.value)

        }

        "Implementation" -> {
            // Implementation and Open2 both use the key s for their text.
            val it = o as Implementation

            // write "Implementation".

            context.putString("s", it.text)
        }

        "TestDtoInterfaceExperimentalObj" -> {
            // These objects write no keys; the type name alone identifies them.
            val it = o as TestDtoInterfaceExperimentalObj

            // write "TestDtoInterfaceExperimentalObj".

        }

        "TestDtoInterfaceDeprecatedObj" -> {
            val it = o as TestDtoInterfaceDeprecatedObj

            // write "TestDtoInterfaceDeprecatedObj".

        }

        else -> throw IllegalArgumentException("type $s is not registered")
    }
}
