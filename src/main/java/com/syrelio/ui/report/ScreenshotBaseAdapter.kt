/*
 * Generic RecyclerView adapter base that ScreenshotAdapter extends; it adds no members.
 */
package com.syrelio.ui.report

import androidx.recyclerview.widget.RecyclerView

abstract class ScreenshotBaseAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>()
