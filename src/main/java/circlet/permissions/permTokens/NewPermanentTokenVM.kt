package circlet.permissions.permTokens

/**
 * Token view model for a token being created.
 */
class NewPermanentTokenVM : PermanentTokenVM() {

}
