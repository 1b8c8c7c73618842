// Stand-in for Firebase Storage (not served here): a file of the local folder, its download URL a file:// URI.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;

public class StorageReference {

    private final File arquivo;

    StorageReference(File arquivo) {
        this.arquivo = arquivo;
    }

    public StorageReference child(String caminho) {
        return new StorageReference(new File(arquivo, caminho));
    }

    /**
     * Writes at once and returns a finished Task, unlike Firebase, whose putBytes gives an
     * UploadTask that runs in the background.
     */
    public Task<UploadTask.TaskSnapshot> putBytes(byte[] bytes) {
        try {
            arquivo.getParentFile().mkdirs();
            Files.write(arquivo.toPath(), bytes);
            return Tasks.forResult(new UploadTask.TaskSnapshot());
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Uri> getDownloadUrl() {
        if (!arquivo.isFile()) {
            return Tasks.forException(new FileNotFoundException(arquivo.getPath()));
        }
        return Tasks.forResult(Uri.fromFile(arquivo));
    }
}
