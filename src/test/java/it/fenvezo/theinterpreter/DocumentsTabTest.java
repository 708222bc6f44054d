package it.fenvezo.theinterpreter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.permissionx.guolindev.dialog.RationaleDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFTextShape;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** The documents tab: a picked .docx, .xlsx or .pptx comes back translated beside the source. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTabTest {

    static final String DOCX = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
    static final String XLSX = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
    static final String PPTX = "application/vnd.openxmlformats-officedocument.presentationml.presentation";

    private MainActivity activity;
    private FragmentTab4 tab;
    private File folder;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // a file manager that picks files, and an office app that views Word and Excel files
        installActivity("files", Intent.ACTION_GET_CONTENT, Intent.CATEGORY_OPENABLE, "*/*");
        installActivity("office", Intent.ACTION_VIEW, null, DOCX, XLSX);
        // the shared storage volume, whose all-files access the icons ask for
        ShadowEnvironment.addExternalDir("emulated");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getViewPager().setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof FragmentTab4) tab = (FragmentTab4) f;
        tab.binding.spinnerTo.setSelection(Arrays.asList(tab.languages).indexOf("it"));
        folder = new File(Environment.getExternalStorageDirectory(), "Download");
        folder.mkdirs();
    }

    @After
    public void tearDown() {
        StubServer.failing.clear();
    }

    @Test
    public void aWordDocumentComesBackTranslated() throws Exception {
        File source = new File(folder, "letter.docx");
        try (XWPFDocument doc = new XWPFDocument(); FileOutputStream out = new FileOutputStream(source)) {
            doc.createParagraph().createRun().setText("Hello world");
            doc.createTable(1, 1).getRow(0).getCell(0).setText("good morning");
            doc.write(out);
        }

        Intent picker = pickWith(tab.binding.wordIcon);
        assertArrayEquals(new String[]{"application/msword", DOCX}, picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        File result = translate(picker, source);

        assertEquals(new File(folder, "letter_it.docx"), result);
        try (XWPFDocument doc = new XWPFDocument(new FileInputStream(result))) {
            assertEquals("Ciao mondo", doc.getParagraphs().get(0).getText());
            assertEquals("buon giorno", doc.getTables().get(0).getRow(0).getCell(0).getText());
        }
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(DOCX, view.getType());
        assertEquals("content://it.fenvezo.theinterpreter.it.fenvezo.theinterpreter/external/Download/letter_it.docx", view.getData().toString());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /**
     * Clicks the control and allows what it asks, as on Android 15, where the system itself refuses
     * the storage permissions of older versions and the user-selected media one asked without
     * images. Returns the picker's intent.
     */
    private Intent pickWith(View control) {
        control.performClick();
        for (;;) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertNotNull(ShadowToast.getTextOfLatestToast(), next);
            if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction()))
                return next;
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            List<String> asked = Arrays.asList(request.requestedPermissions);
            int[] results = new int[asked.size()];
            for (int i = 0; i < results.length; i++) {
                String permission = asked.get(i);
                if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE) || permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        || permission.equals(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) && !asked.contains(Manifest.permission.READ_MEDIA_IMAGES))
                    results[i] = PackageManager.PERMISSION_DENIED;
                else
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
            }
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
    }

    /** Returns the picked file to the tab and waits for the translated copy. */
    private File translate(Intent picker, File source) throws Exception {
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));
        assertEquals(View.VISIBLE, tab.binding.progressBar.getVisibility());
        String output = tab.translateTask.get(60, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, tab.binding.progressBar.getVisibility());
        return new File(output);
    }

    private static void installActivity(String name, String action, String category, String... types) throws Exception {
        ComponentName component = new ComponentName("com.example." + name, "com.example." + name + ".Main");
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (category != null) filter.addCategory(category);
        for (String type : types) filter.addDataType(type);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
    }
}
