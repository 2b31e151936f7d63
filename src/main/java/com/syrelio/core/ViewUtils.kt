/*
 * View helpers: visibility toggles between VISIBLE and GONE, so hidden views take no layout space,
 * and fonts load through TypefaceCache under a fonts/ path.
 */
@file:JvmName("ViewUtils")

package com.syrelio.core

import android.view.View
import android.widget.TextView

fun setVisibility(view:View, visible:Boolean){
    view.visibility = (if(visible) View.VISIBLE else View.GONE)
}

fun TextView.setFont(fontName:String){
    this.typeface = TypefaceCache.getTypeface(this.context, "fonts/$fontName")
}
