/*
 * Lists the icon kinds a change tree row can show: four singleton states and a Renamed case that
 * takes the file's former path.
 */
package circlet.code.review.changes

public sealed class ChangeTreeItemIcon {
    public object Added : ChangeTreeItemIcon() {
        public val kind: Int = 0
    }

    public object Conflict : ChangeTreeItemIcon() {
        public val kind: Int = 0
    }

    public object Deleted : ChangeTreeItemIcon() {
        public val kind: Int = 0
    }

    public object Modified : ChangeTreeItemIcon() {
        public val kind: Int = 0
    }

    /**
     * A class rather than an object because each instance takes its own old path, which may be
     * null.
     */
    public class Renamed(oldFilePath: String?) : ChangeTreeItemIcon() {
        init {
            // The text is built but not kept.
            oldFilePath?.let { "Renamed from $it" }
        }
    }
}
