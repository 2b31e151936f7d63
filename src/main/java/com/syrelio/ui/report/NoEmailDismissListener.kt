/*
 * Dialog click handler that only dismisses its dialog; ReportActivity uses it when no mail app is
 * found.
 */
package com.syrelio.ui.report

import android.content.DialogInterface

internal object NoEmailDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
