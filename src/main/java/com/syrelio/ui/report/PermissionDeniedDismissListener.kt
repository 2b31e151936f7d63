/*
 * Dialog click handler that only dismisses its dialog; ReportActivity uses it after storage
 * permission is refused.
 */
package com.syrelio.ui.report

import android.content.DialogInterface

internal object PermissionDeniedDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
