/*
 * Declares a listener class that adds nothing to BaseDialogListener.
 */
package com.bratavel.project.altai.dialog

import com.project.common.dialog.BaseDialogListener

class ShareListener : BaseDialogListener
