/*
 * Lists stored content codes, showing each code's text and format and a check icon on the row
 * whose id matches a preselected one. setCodes replaces the whole list, toggles the empty-state
 * view and redraws every row. Each row's holder forwards taps and long presses, looked up by
 * current position, to a CodeActionHandler supplied by the screen.
 */
package com.syrelio.ui.qrcode

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrelio.R
import com.syrelio.core.DrawableFactory
import com.syrelio.data.ContentCode

class BarcodeAdapter(private val mActionHandler: CodeActionHandler,
                     private val emptyView: View,
                     private val selectedId: Int) :
        GenericAdapter<BarcodeAdapter.CodeViewHolder>() {

    /**
     * Null until setCodes runs; getItemCount reports 0 then, so no row binds and getCode is not
     * reached through binding.
     */
    private var codes: List<ContentCode>? = null

    fun getCode(position: Int): ContentCode {
        return codes!![position]
    }

    override fun onBindViewHolder(holder: CodeViewHolder, position: Int) {
        val code = getCode(position)
        holder.contentView.text = code.content
        holder.formatView.text = code.format
        // With selectedId 5, only the row whose code id is 5 shows the icon; the GONE branch
        // clears an icon left on a recycled row.
        if (code.id == selectedId) {
            holder.selectedIcon.visibility = View.VISIBLE
        } else {
            holder.selectedIcon.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): CodeViewHolder {
        // Rows are only built for a RecyclerView parent; any other ViewGroup gets
        // IllegalArgumentException.
        if (viewGroup is RecyclerView) {
            val view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.list_code_item, viewGroup, false)
            view.isFocusable = true
            return CodeViewHolder(view)
        }
        throw IllegalArgumentException("CodeAdapter:onCreateViewHolder")
    }

    override fun getItemCount(): Int {
        return if (codes == null) {
            0
        } else codes!!.size
    }

    fun setCodes(codes: List<ContentCode>) {
        this.codes = codes
        // itemCount reads the list just assigned, so an empty list shows the empty view.
        emptyView.visibility = if (itemCount == 0) View.VISIBLE else View.GONE
        notifyDataSetChanged()
    }

    inner class CodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener, View.OnLongClickListener {
        val contentView: TextView = itemView.findViewById(R.id.code_content)
        val formatView: TextView = itemView.findViewById(R.id.code_format)
        val selectedIcon: ImageView = itemView.findViewById(R.id.selected_code)

        init {
            itemView.setOnClickListener(this)
            itemView.setOnLongClickListener(this)
            // Below Lollipop a focus-state background is set in code, through the background
            // property on Jelly Bean and up, otherwise through setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    itemView.background = DrawableFactory.createFocusedDrawable(itemView.context)
                } else {
                    itemView.setBackgroundDrawable(DrawableFactory.createFocusedDrawable(itemView.context))
                }
            }
        }

        override fun onClick(view: View) {
            val position = adapterPosition
            // adapterPosition is NO_POSITION while a row is being removed or the layout lags a
            // data change; such taps are ignored.
            if (position == RecyclerView.NO_POSITION) {
                return
            }
            val code = getCode(position)
            mActionHandler.onCodeClicked(code)
        }

        override fun onLongClick(view: View): Boolean {
            val position = adapterPosition
            if (position == RecyclerView.NO_POSITION) {
                return false
            }

            val code = getCode(position)
            mActionHandler.onCodeLongClick(code)

            return true
        }

    }

    interface CodeActionHandler {
        fun onCodeClicked(code: ContentCode)
        fun onCodeLongClick(code: ContentCode)
    }
}
