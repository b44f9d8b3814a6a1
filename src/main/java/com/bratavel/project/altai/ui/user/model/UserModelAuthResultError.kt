/*
 * Default error callback for loadAuthResult; its empty body does nothing with the Throwable.
 */
package com.bratavel.project.altai.ui.user.model

val UserModelAuthResultError: (Throwable) -> Unit = {

}
