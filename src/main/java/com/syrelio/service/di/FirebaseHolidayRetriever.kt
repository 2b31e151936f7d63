/*
 * Resolves the holiday JSON URL from Firebase Storage, signing in anonymously first when no user
 * is signed in. Both Firebase tasks are awaited with Tasks.await, so requestHolidayUrl blocks its
 * calling thread and must not run on the main thread.
 */
package com.syrelio.service.di

import android.content.Context
import android.net.Uri
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.storage.FirebaseStorage
import com.syrelio.core.CountryHelper
import com.syrelio.service.holiday.client.HolidayClient
import java.net.URL

class FirebaseHolidayRetriever (
    context: Context,
    apiService: HolidayClient,
    nextRetriever: HolidayRetriever?,
    private val auth: FirebaseAuth,
    private val storage: FirebaseStorage
): HolidayRetriever(context, apiService, nextRetriever) {
    override fun requestHolidayUrl(
        successListener: OnSuccessListener<URL>,
        failureListener: OnFailureListener
    ): Unit {
        if (auth.currentUser == null) {
            // signIn
            val user: FirebaseUser? = awaitAuthResult(auth.signInAnonymously())
            if (user != null)
                // After a successful sign-in the current user is set, so this second call takes
                // the signed-in branch.
                requestHolidayUrl(successListener, failureListener)
            else
                failureListener.onFailure(Exception("anonymous sign in failure"))
        } else {
            // signed in
            val path = CountryHelper.getHolidayJsonPath(getCountryCode(), getRegionPref())

            // firebase storage download url
            val uri:Uri? = awaitDownloadUrl(storage.reference.child(path).downloadUrl)
            // A null URI reports failure, which makes HolidayRetriever fall through to the next
            // retriever.
            if (uri != null) {
                successListener.onSuccess(URL(uri.toString()))
            } else {
                failureListener.onFailure(Exception("failed retrieve uri"))
            }
        }
    }

    /**
     * Blocks until the sign-in task finishes and returns its user, which may be null.
     */
    fun awaitAuthResult(task: Task<AuthResult>): FirebaseUser? {
        return Tasks.await(task).user
    }


    /**
     * Blocks until the download-URL task finishes and returns its result.
     */
    fun awaitDownloadUrl(task: Task<Uri?>): Uri? {
        return Tasks.await(task)
    }
}
