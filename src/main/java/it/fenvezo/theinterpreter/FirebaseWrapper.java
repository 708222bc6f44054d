/*
 * Subscribes the app's Firebase Cloud Messaging instance to the "interprete" topic and writes
 * whether the subscription succeeded to the debug log. The result arrives later in a completion
 * listener, so subscribeNotifications returns before the outcome is known. A single instance is
 * created eagerly and returned by getInstance.
 */
package it.fenvezo.theinterpreter;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.ref.WeakReference;

public class FirebaseWrapper {

    public static String TAG = "it.example.theinterpreter### Firebase wrapper ";

    public static final FirebaseWrapper INSTANCE = new FirebaseWrapper();

    private FirebaseWrapper(){}

    public static FirebaseWrapper getInstance(){
        return INSTANCE;
    }

    /**
     * Nothing is returned to the caller and there is no retry; a failed subscription only changes
     * the log message.
     */
    public void subscribeNotifications(Activity activity){

        WeakReference<Activity> activityRef = new WeakReference<Activity>(activity);

        try {
            FirebaseMessaging.getInstance().subscribeToTopic("interprete")
                    .addOnCompleteListener(new OnCompleteListener() {
                        @Override
                        public void onComplete(Task task) {
                            String msg = "Avviato firebase - sottoscrizione OK";
                            if (!task.isSuccessful()) {
                                msg = "Sottoscrizione fallita";
                            }
                            Log.d(TAG, msg);
                        }
                    });

        }catch (Exception e){
            e.printStackTrace();
            Log.d(TAG, e.getMessage());
        }
    }
}
