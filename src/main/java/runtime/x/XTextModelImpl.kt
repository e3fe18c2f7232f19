/*
 * Class implementing XTextModel, which requires no members.
 */
package runtime.x

class XTextModelImpl : XTextModel
