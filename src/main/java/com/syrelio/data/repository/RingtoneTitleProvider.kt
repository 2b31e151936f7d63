/*
 * Looks up a readable title for a sound given as a URI string, in two ways: one through a
 * media-store query and one through RingtoneManager.
 */
package com.syrelio.data.repository

import android.content.Context
import android.media.RingtoneManager
import android.net.Uri
import android.provider.MediaStore
import com.syrelio.repository.local.TextCodec

class RingtoneTitleProvider(private val context: Context) : TextCodec {

    /**
     * Reads the TITLE column from the first row of the content query. A null cursor or an empty
     * result gives an empty string, and use closes the cursor in every case.
     */
    override fun encode(uri: String): String {
        context.contentResolver.query(Uri.parse(uri), arrayOf(MediaStore.Audio.Media.TITLE), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE))
                return title
            }
        }
        return ""
    }

    override fun decode(uri: String): String {
        // Takes the title from the Ringtone that RingtoneManager returns for the URI, rather than
        // querying the media columns.
        return RingtoneManager.getRingtone(context, Uri.parse(uri)).getTitle(context)
    }
}
