/*
 * Logs one debug line per mediation adapter in an ads SDK initialization status on its own thread,
 * giving the adapter name, description and latency under AdsManager.TAG. AdsManager.onInitialized
 * creates and starts it; run never reads the stored AdsManager.
 */
package it.fenvezo.theinterpreter;

import android.util.Log;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;

import java.util.Map;

public class AdapterStatusLogger extends Thread {

    public final AdsManager adsManager;
    public final InitializationStatus initializationStatus;

    public AdapterStatusLogger(AdsManager adsManager, InitializationStatus initializationStatus) {
        super();
        this.adsManager = adsManager;
        this.initializationStatus = initializationStatus;
    }

    @Override
    public void run() {
        Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
        for (String adapterClass : statusMap.keySet()) {
            AdapterStatus status = statusMap.get(adapterClass);
            Log.d(
                    AdsManager.TAG,
                    String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(), status.getLatency()));
        }
    }
}
