package com.syrelio.ui.qrcode

import androidx.recyclerview.widget.RecyclerView

/**
 * Empty abstract base over RecyclerView.Adapter, adding no members of its own.
 */
abstract class GenericAdapter<VH: RecyclerView.ViewHolder>: RecyclerView.Adapter<VH>() {

}
