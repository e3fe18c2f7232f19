package platform.prosemirror

public actual class RtSchema {
    public actual object Nodes {
        /**
         * A List keeps the listed order. Lookups scan linearly, which is cheap for four names.
         */
        public actual val codeBlockNodeNames: List<String> =
            listOf("paragraph",
                "blockquote",
                "code_block",
                "heading")

        /**
         * The table node names appear here in this order.
         */
        public actual val tableNodeNames: List<String> =
            listOf("table",
                "table_row",
                "table_header",
                "table_cell")
    }
    public actual class Marks
    public actual class Attrs {
        public actual class TextAlign
    }

}
