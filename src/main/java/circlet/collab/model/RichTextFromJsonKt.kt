/*
 * Builds two lookup tables from JSON type-name strings to reader objects: five mark names and
 * nineteen node names. A caller finds a reader by the type name, and a plain get returns null for
 * a name not listed. mapOf keeps insertion order, and with a duplicate key the last entry wins, so
 * each name must appear once. The JvmName annotation keeps the facade class at RichTextFromJsonKt
 * instead of the default RichTextFromJsonKtKt.
 */
@file:JvmName("RichTextFromJsonKt")

package circlet.collab.model

import libraries.klogging.KLoggers

/**
 * The logger takes its name from the RichTextFromJson class rather than from this file's facade
 * class.
 */
private val logger = KLoggers.logger(RichTextFromJson::class)

val markReaders : Map<String, RichTextMarkJsonReader> = mapOf(
    "em" to object : RichTextMarkJsonReader {

    },

    "strong" to object : RichTextMarkJsonReader {

    },

    "code" to object : RichTextMarkJsonReader {

    },

    "strike_through" to object : RichTextMarkJsonReader {

    },

    "link" to object : RichTextMarkJsonReader {

    }
)

val nodeReaders : Map<String, RichTextNodeJsonReader> = mapOf(
    "paragraph" to object : RichTextNodeJsonReader {

    },

    "blockquote" to object : RichTextNodeJsonReader {

    },

    "bullet_list" to object : RichTextNodeJsonReader {

    },

    "ordered_list" to object : RichTextNodeJsonReader {

    },

    "list_item" to object : RichTextNodeJsonReader {

    },

    "code_block" to object : RichTextNodeJsonReader {

    },

    "heading" to object : RichTextNodeJsonReader {

    },

    "horizontal_rule" to object : RichTextNodeJsonReader {

    },

    "table" to object : RichTextNodeJsonReader {

    },

    "table_row" to object : RichTextNodeJsonReader {

    },

    "table_header" to object : RichTextNodeJsonReader {

    },

    "table_cell" to object : RichTextNodeJsonReader {

    },

    "text" to object : RichTextNodeJsonReader {

    },

    "hard_break" to object : RichTextNodeJsonReader {

    },

    "soft_break" to object : RichTextNodeJsonReader {

    },

    "image" to object : RichTextNodeJsonReader {

    },

    "emoji" to object : RichTextNodeJsonReader {

    },

    "mention" to object : RichTextNodeJsonReader {

    },

    "unfurl" to object : RichTextNodeJsonReader {

    }
)
