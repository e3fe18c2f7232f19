/*
 * Holds a markup value's list of unfurls, fixed at construction.
 */
package circlet.platform.api

public class MdMarkup {

    public constructor(unfurl: List<Unfurl>) {
        this.unfurl = unfurl
    }

    public final val unfurl : List<Unfurl>
}
