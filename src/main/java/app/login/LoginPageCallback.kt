/*
 * Two no-argument callbacks, one for each possible answer.
 */
package app.login

/**
 * The answer of the consent dialogs shown before login: confirm goes on to the login, cancel leaves.
 */
interface LoginPageCallback {
    fun onConfirm()

    fun onCancel()
}
