// Stand-in for firebase-storage's StorageReference (not served): a path whose download URL is
// that path on the holiday host setting.
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.syrelio.core.CountryHelper;
import com.syrelio.core.ServerSettings;

public class StorageReference {
    private final Context context;
    private final String path;

    StorageReference(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(context, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public Task<Uri> getDownloadUrl() {
        String host = ServerSettings.INSTANCE.baseUrl(context, ServerSettings.HOLIDAY_URL, CountryHelper.HOLIDAY_HOST);
        return Tasks.forResult(Uri.parse(host + "/" + path));
    }
}
