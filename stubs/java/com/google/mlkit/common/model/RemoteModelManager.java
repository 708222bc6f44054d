// Stand-in for ML Kit's model manager: a download records the model as on the device, a delete
// removes it, for as long as the process lives.
package com.google.mlkit.common.model;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashSet;
import java.util.Set;

public class RemoteModelManager {
    private static final RemoteModelManager instance = new RemoteModelManager();
    private final Set<RemoteModel> downloaded = new LinkedHashSet<>();

    public static RemoteModelManager getInstance() {
        return instance;
    }

    public synchronized Task<Void> download(RemoteModel model, DownloadConditions conditions) {
        downloaded.add(model);
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> deleteDownloadedModel(RemoteModel model) {
        downloaded.remove(model);
        return Tasks.forResult(null);
    }

    public synchronized Task<Boolean> isModelDownloaded(RemoteModel model) {
        return Tasks.forResult(downloaded.contains(model));
    }

    public synchronized <T extends RemoteModel> Task<Set<T>> getDownloadedModels(Class<T> kind) {
        Set<T> models = new LinkedHashSet<>();
        for (RemoteModel model : downloaded)
            if (kind.isInstance(model)) models.add(kind.cast(model));
        return Tasks.forResult(models);
    }
}
