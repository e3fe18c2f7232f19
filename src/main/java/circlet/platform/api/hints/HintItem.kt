package circlet.platform.api.hints

/**
 * A hint shown to the user; the client model and the extensions' descriptors each implement it, with
 * their own types for the link, the media, the sequence and the date.
 */
interface HintItem {
    val group: String?
    val groupLabel: String?
    val inlineHint: Boolean
    val anchor: String?
    val name: String?
    val title: String?
    val text: String?
    val next: String?
    val link: Any?
    val image: Any?
    val video: Any?
    val sequence: Any?
    val since: Any?
    val delay: Int?
}
