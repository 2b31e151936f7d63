package com.syrelio.core

import android.annotation.TargetApi
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object FileUtils{

    /**
     * Returns the DATA column of the first row, or null when the query gives no cursor or no rows;
     * the cursor is closed on every path.
     */
    private fun getDataColumn(context:Context, uri:Uri?, selection: String?, selectionArgs:Array<String>?):String?{
        var cursor:Cursor? = null
        val column = MediaStore.Files.FileColumns.DATA
        val projection = arrayOf(column)
        try{
            cursor = context.getContentResolver().query(uri ?: return null, projection, selection, selectionArgs, null)
            if(cursor!=null&&cursor.moveToFirst()){
                val columnIndex = cursor.getColumnIndexOrThrow(column)
                return cursor.getString(columnIndex)
            }
        }finally {
            cursor?.close()
        }
        return null
    }
    /**
     * Get a file path from a Storage Access Framework document Uri.
     *
     * @param context The context.
     * @param uri The Uri to query.
     */
    @TargetApi(19)
    private fun getDocumentPath(context:Context, uri:Uri):String?{
        //documentProvider
        if(DocumentsContract.isDocumentUri(context,uri)){
            val docId = DocumentsContract.getDocumentId(uri)
            // Document ids have the form "type:rest", e.g. "image:42" gives type "image" and
            // split[1] "42".
            val split:Array<String> = docId.split(":").dropLastWhile { it.isEmpty() }.toTypedArray()
            val type = split[0]

            //ExternalStorageProvider
            if(isExternalStorageDocument(uri)){
                if("primary".equals(type, true)){
                    // Only the "primary" volume is resolved; other volumes fall through to null.
                    return Environment.getExternalStorageDirectory().toString()+"/"+split[1]
                }
            }else if(isDownloadsDocument(uri)){
                // A Downloads id is used whole as a row id; a non-numeric id throws
                // NumberFormatException.
                val id = DocumentsContract.getDocumentId(uri)
                val contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),id.toLong())
                return getDataColumn(context, contentUri, null, null)
            }else if(isMediaDocument(uri)){
                var contentUri:Uri?= null
                if("image"==type){
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                }else if("video"==type){
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                }else if("audio"==type){
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }
                // Media rows are selected by _id, e.g. "audio:7" queries row 7 of the audio table.
                val selection = "_id=?"
                val selectionArgs = arrayOf(split[1])
                return getDataColumn(context,contentUri,selection,selectionArgs)
            }
        }
        return null
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is DownloadsProvider.
     */

    private fun isDownloadsDocument(uri:Uri):Boolean = "com.android.providers.downloads.documents" == uri.authority

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is ExternalStorageProvider.
     */
    private fun isExternalStorageDocument(uri:Uri):Boolean = "com.android.externalstorage.documents" == uri.authority

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is MediaProvider.
     */
    private fun isMediaDocument(uri:Uri):Boolean = "com.android.providers.media.documents" == uri.authority


    @Throws(IOException::class)
    private fun addFileToZip(source:File, relative:String, zout:ZipOutputStream){
        // Hidden files are skipped, and so is everything under a hidden directory.
        if(source.isHidden){
            return
        }
        if(source.isDirectory){
            (source.listFiles() ?: throw IOException("cannot list $source")).forEach {
                // Entry names keep the path below the source root, e.g. root "logs" and file
                // "a.txt" give "logs/a.txt".
                addFileToZip(source = it, relative = relative+File.separatorChar+it.name, zout = zout)
            }
        }else{
            val stream = FileInputStream(source)
            val entry = ZipEntry(relative)
            try {
                zout.putNextEntry(entry)
                // copyTo drains the stream, so a second pass copies 0 bytes and ends the loop.
                while (stream.copyTo(zout)>0){

                }
            } finally {
                stream.close()
            }
        }
    }


    fun getFileUri(context:Context, uri: Uri):Uri{
        var path: String? = ""
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            path = getDocumentPath(context, uri)
            if(!TextUtils.isEmpty(path)){
                return Uri.parse("file://"+path!!)
            }
        }
        if("content".equals(uri.scheme!!, true)){
            path = getDataColumn(context, uri, null, null) ?: throw FileNotFoundException(uri.toString())
        }else if ("file".equals(uri.scheme!!, true)){
            path = uri.path!!
        }
        return Uri.parse("file://"+path!!)
    }

    /* Checks if external storage is available for read and write */
    fun isExternalStorageMounted():Boolean{
        return Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
    }

    /**
     * zip file or directory into a zip file, caller is responsible to make sure source directory or file is valid
     * source this is original of source directory or file
     * dest destination of zip directory which should ending in .zip
     */
    @Throws(IOException::class)
    fun zipFile(source:String,dest:String){
        // Entries start with the source's own name, e.g. zipping "/x/logs" puts entries under
        // "logs/".
        val streamDest = FileOutputStream(dest)
        val zStreamDest = ZipOutputStream(streamDest)
        val streamSource = File(source)
        // The zip stream is closed first so that its trailing directory gets written before the
        // file is closed.
        try {
            addFileToZip(streamSource, streamSource.name , zStreamDest)
        } finally {
            zStreamDest.close()
            streamDest.close()
        }
    }
}
