/*
 * Groups schema node-name lists under the nested Nodes object; Marks, Attrs and TextAlign are
 * nested classes with no members.
 */
package platform.prosemirror

public class RtSchema {
    public object Nodes {
        /**
         * Paragraph and heading appear here alongside code_block, in this fixed order.
         */
        public val codeBlockNodeNames: List<String> =
            listOf("paragraph",
                "blockquote",
                "code_block",
                "heading")

        public val tableNodeNames: List<String> =
            listOf("table",
                "table_row",
                "table_header",
                "table_cell")
    }
    public class Marks
    public class Attrs {
        public class TextAlign
    }

}
