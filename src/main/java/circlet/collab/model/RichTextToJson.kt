/*
 * Registers attribute serializers for rich-text document classes in three tables. These are ten
 * node classes, one mark class and three link-details classes. Each table is keyed by KClass and
 * holds an object literal typed for that exact class. The value type is out-projected because the
 * entries differ in their type argument. So the match between a key and its serializer's type
 * parameter is kept only by how each entry is written, not by the compiler.
 */
package circlet.collab.model

import circlet.client.api.richText.RtCode
import circlet.client.api.richText.RtDocumentMark
import circlet.client.api.richText.RtDocumentNode
import circlet.client.api.richText.RtEmoji
import circlet.client.api.richText.RtHeading
import circlet.client.api.richText.RtImage
import circlet.client.api.richText.RtLinkDetails
import circlet.client.api.richText.RtLinkMark
import circlet.client.api.richText.RtMention
import circlet.client.api.richText.RtOrderedList
import circlet.client.api.richText.RtParagraph
import circlet.client.api.richText.RtPredefinedMentionLinkDetails
import circlet.client.api.richText.RtProfileLinkDetails
import circlet.client.api.richText.RtTableCell
import circlet.client.api.richText.RtTableHeader
import circlet.client.api.richText.RtTeamLinkDetails
import circlet.client.api.richText.RtUnfurl

import kotlin.reflect.KClass

object RichTextToJson {
    /**
     * Lookup is by exact runtime class: a subclass, or any node class other than these ten, finds
     * no entry, and a plain get returns null.
     */
    val nodeSerializers : Map<KClass<out RtDocumentNode>, NodeAttributesSerializer<out RtDocumentNode>> = mapOf(

        RtParagraph::class to object : NodeAttributesSerializer<RtParagraph> {

        },

        RtOrderedList::class to object : NodeAttributesSerializer<RtOrderedList> {

        },

        RtCode::class to object : NodeAttributesSerializer<RtCode> {

        },

        RtHeading::class to object : NodeAttributesSerializer<RtHeading> {

        },

        RtImage::class to object : NodeAttributesSerializer<RtImage> {

        },

        RtEmoji::class to object : NodeAttributesSerializer<RtEmoji> {

        },

        RtTableHeader::class to object : NodeAttributesSerializer<RtTableHeader> {

        },

        RtTableCell::class to object : NodeAttributesSerializer<RtTableCell> {

        },

        RtMention::class to object : NodeAttributesSerializer<RtMention> {

        },

        RtUnfurl::class to object : NodeAttributesSerializer<RtUnfurl> {

        })

    /**
     * Only the link mark has a serializer. Any other mark class gets null from a lookup.
     */
    val markSerializers : Map<KClass<out RtDocumentMark>, MarkAttributesSerializer<out RtDocumentMark>> = mapOf(

        RtLinkMark::class to object : MarkAttributesSerializer<RtLinkMark> {

        })

    /**
     * Uses the same exact-class lookup as nodeSerializers, here for three link-details classes.
     */
    val linkDetailsSerializers : Map<KClass<out RtLinkDetails>, LinkDetailsSerializer<out RtLinkDetails>> = mapOf(

        RtProfileLinkDetails::class to object : LinkDetailsSerializer<RtProfileLinkDetails> {

        },

        RtTeamLinkDetails::class to object : LinkDetailsSerializer<RtTeamLinkDetails> {

        },

        RtPredefinedMentionLinkDetails::class to object : LinkDetailsSerializer<RtPredefinedMentionLinkDetails> {

        })

    /**
     * The type parameter bound ties each serializer to one RtDocumentNode subtype. With no members
     * declared, the object literals implementing it contain no code.
     */
    interface NodeAttributesSerializer<NodeT : RtDocumentNode> {

    }

    /**
     * Uses the same pattern as NodeAttributesSerializer, bounded by RtDocumentMark.
     */
    interface MarkAttributesSerializer<MarkT : RtDocumentMark> {

    }

    /**
     * Uses the same pattern, bounded by RtLinkDetails. It is used by the three
     * linkDetailsSerializers entries.
     */
    interface LinkDetailsSerializer<DetailsT : RtLinkDetails> {

    }
}
