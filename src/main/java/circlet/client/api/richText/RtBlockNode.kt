package circlet.client.api.richText

/**
 * A block-level node: paragraph, heading, list, code block, table, rule ...
 */
sealed interface RtBlockNode : RtDocumentNode
