package circlet.packages.files.api.impl

/**
 * Has no input field, only stateBits starting at zero and a nullable result of any type.
 */
internal class ParseDocumentFolderMenuActionContextInState {

    var stateBits = 0

    var `result`: Any? = null

}
