package it.fenvezo.theinterpreter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.mlkit.common.model.RemoteModelManager;
import com.google.mlkit.nl.translate.TranslateRemoteModel;
import com.zenvilio.driver.AllProxyThread;
import com.zenvilio.driver.thread.DefaultExecutorSupplier;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import stub.StubServer;

/**
 * The translator tab as the app creates it: MainActivity opened, tab 0 shown, on Wi-Fi with the
 * stand-in server up; helpers to act on it and wait for its background work.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TranslatorTabTestBase {
    ActivityController<MainActivity> app;
    MainActivity activity;
    FragmentTab1 tab;

    @Before
    public void startServer() {
        StubServer.start();
        network(ConnectivityManager.TYPE_WIFI);
        // every sound plays for half a second (the coins, the proxies' speech)
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // FileProvider keeps its roots for the process: those of another test's storage go
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // no offline model left from another test
        RemoteModelManager models = RemoteModelManager.getInstance();
        for (TranslateRemoteModel model : models.getDownloadedModels(TranslateRemoteModel.class).getResult())
            models.deleteDownloadedModel(model);
    }

    @After
    public void close() {
        StubServer.failing.clear();
        if (app != null) app.pause().stop().destroy();
    }

    /** The active network: a ConnectivityManager type (mobile is 4G), or -1 for none. */
    static void network(int type) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
    }

    /** Opens the app on its first tab, the proxies initialised. */
    FragmentTab1 open() {
        return open(new Intent(Intent.ACTION_MAIN));
    }

    FragmentTab1 open(Intent intent) {
        app = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = app.get();
        activity.getViewPager().setCurrentItem(0);
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof FragmentTab1 && f.getView() != null) tab = (FragmentTab1) f;
        waitFor(() -> AllProxyThread.getInstance().isInitialized());
        return tab;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds (10 s at most). */
    static void waitFor(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Selects a language code in one of the tab's spinners, and lets its listener's work on the
     * background pool end (a translation it starts would share the proxies with the next one).
     */
    void choose(Spinner spinner, String code) {
        int position = Arrays.asList(tab.languages).indexOf(code);
        assertTrue(code, position >= 0);
        spinner.setSelection(position);
        ThreadPoolExecutor pool = DefaultExecutorSupplier.getInstance().getBackgroundPool();
        waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        idle();
    }

    /** Sets the text as a paste would, without the input's focus, so nothing translates while typing. */
    void paste(String text) {
        tab.binding.testoDaTradurre.clearFocus();
        tab.binding.testoDaTradurre.setText(text);
    }

    /** Types into the emptied, focused input, as the keyboard does (the cursor after the text). */
    void type(String text) {
        tab.binding.testoDaTradurre.requestFocus();
        tab.binding.testoDaTradurre.setText("");
        tab.binding.testoDaTradurre.getText().append(text);
        idle();
    }

    String translation() {
        return tab.binding.translatedText.getText().toString();
    }

    /** The text of the snackbar showing, or null. */
    String snackbar() {
        idle();
        TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    static Dialog dialog() {
        idle();
        return ShadowDialog.getLatestDialog();
    }
}
