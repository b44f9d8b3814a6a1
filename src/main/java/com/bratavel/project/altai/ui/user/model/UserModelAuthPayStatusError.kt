/*
 * Default error callback for loadAuthPayStatus; its body is empty, so it does nothing.
 */
package com.bratavel.project.altai.ui.user.model

val UserModelAuthPayStatusError: (Throwable) -> Unit = {

}
