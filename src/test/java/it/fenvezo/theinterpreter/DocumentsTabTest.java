/*
 * Exercises the documents tab, FragmentTab4 on pager page 3, end to end under Robolectric. setUp
 * installs a picker and a Word/Excel viewer, a Download folder, extension-to-MIME mappings, and
 * clears the static FileProvider and snackbar state. Each test writes a real Office file with
 * Apache POI and clicks an icon through pickWith, which answers permission requests. translate
 * hands the file back and waits on translateTask, and POI then reads the output. Other tests cover
 * refused picks, a damaged file, failing hosts, a file outside the provider's folders, and a task
 * outliving its fragment.
 */
package it.fenvezo.theinterpreter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;


import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFTextShape;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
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
import org.robolectric.shadows.ShadowMimeTypeMap;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stub.StubServer;

/** The documents tab: a picked .docx, .xlsx or .pptx comes back translated beside the source. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTabTest {

    /**
     * The Office Open XML types of Word, Excel and PowerPoint; they are mapped to docx, xlsx and
     * pptx below, and the pickers' EXTRA_MIME_TYPES must contain them.
     */
    static final String DOCX = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
    static final String XLSX = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
    static final String PPTX = "application/vnd.openxmlformats-officedocument.presentationml.presentation";

    private MainActivity activity;
    private FragmentTab4 tab;
    /**
     * Download on the shared volume; each translated copy is written beside its source as
     * name_it.ext.
     */
    private File folder;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // a file manager that picks files, and an office app that views Word and Excel files
        installActivity("files", Intent.ACTION_GET_CONTENT, Intent.CATEGORY_OPENABLE, "*/*");
        // The viewer declares only DOCX and XLSX, so a translated PPTX has no activity to open it.
        installActivity("office", Intent.ACTION_VIEW, null, DOCX, XLSX);
        // the shared storage volume, which all-files access (asked by the icons) is checked on
        ShadowEnvironment.addExternalDir("emulated");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getViewPager().setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        // Unlike the other tab tests, this keeps the last FragmentTab4 found, whether or not its
        // view is shown.
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof FragmentTab4) tab = (FragmentTab4) f;
        // Italian as the target, which gives the _it suffix of every output file.
        tab.binding.spinnerTo.setSelection(Arrays.asList(tab.languages).indexOf("it"));
        folder = new File(Environment.getExternalStorageDirectory(), "Download");
        folder.mkdirs();
        // the device's table of file types
        ShadowMimeTypeMap types = shadowOf(MimeTypeMap.getSingleton());
        types.addExtensionMimeTypeMapping("docx", DOCX);
        types.addExtensionMimeTypeMapping("xlsx", XLSX);
        types.addExtensionMimeTypeMapping("pptx", PPTX);
        // FileProvider keeps its folders for the process, and Robolectric gives each test new ones
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // nor does a snackbar of an earlier test's activity hold this test's in the queue
        ReflectionHelpers.setStaticField(Class.forName("com.google.android.material.snackbar.SnackbarManager"), "snackbarManager", null);
    }

    @Test
    public void aWordDocumentComesBackTranslated() throws Exception {
        File source = new File(folder, "letter.docx");
        try (XWPFDocument doc = new XWPFDocument(); FileOutputStream out = new FileOutputStream(source)) {
            // One paragraph and one table cell, so both kinds of text must come back translated.
            doc.createParagraph().createRun().setText("Hello world");
            doc.createTable(1, 1).getRow(0).getCell(0).setText("good morning");
            doc.write(out);
        }

        Intent picker = pickWith(tab.binding.wordIcon);
        // The Word icon's picker accepts the older msword type as well as DOCX.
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
        // The view intent carries a FileProvider content URI for the copy in Download, not a file
        // path, and it must grant read permission to the viewer.
        assertEquals("content://it.fenvezo.theinterpreter.it.fenvezo.theinterpreter/external/Download/letter_it.docx", view.getData().toString());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void aDocumentPickedBeforeTheTabIsDestroyedIsStillTranslated() throws Exception {
        File source = new File(folder, "letter.docx");
        try (XWPFDocument doc = new XWPFDocument(); FileOutputStream out = new FileOutputStream(source)) {
            doc.createParagraph().createRun().setText("Hello world");
            doc.write(out);
        }
        // The task is built while the fragment is attached, and the fragment is then removed;
        // doInBackground, run directly on this thread, must still write the copy and return the
        // output path it was given.
        FragmentTab4.TranslateDocTask task = tab.new TranslateDocTask(activity, tab.proxyThread);
        activity.getSupportFragmentManager().beginTransaction().remove(tab).commitNow();

        String output = new File(folder, "letter_it.docx").getPath();
        assertEquals(output, task.doInBackground(source.getPath(), "it", output));
        try (XWPFDocument doc = new XWPFDocument(new FileInputStream(output))) {
            assertEquals("Ciao mondo", doc.getParagraphs().get(0).getText());
        }
    }

    @Test
    public void aWorkbookComesBackTranslated() throws Exception {
        File source = new File(folder, "prices.xlsx");
        try (XSSFWorkbook book = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(source)) {
            XSSFRow row = book.createSheet().createRow(0);
            row.createCell(0).setCellValue("good water");
            // A numeric cell, which must come back unchanged while the text cell beside it is
            // translated.
            row.createCell(1).setCellValue(12.5);
            book.write(out);
        }

        Intent picker = pickWith(tab.binding.excelIcon);
        assertArrayEquals(new String[]{"application/vnd.ms-excel", XLSX}, picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        File result = translate(picker, source);

        assertEquals(new File(folder, "prices_it.xlsx"), result);
        try (XSSFWorkbook book = new XSSFWorkbook(new FileInputStream(result))) {
            XSSFRow row = book.getSheetAt(0).getRow(0);
            assertEquals("buon acqua", row.getCell(0).getStringCellValue());
            assertEquals(12.5, row.getCell(1).getNumericCellValue(), 0);
        }
        // The translated workbook is opened with the XLSX type, which the installed viewer
        // handles.
        assertEquals(XLSX, shadowOf(activity).getNextStartedActivity().getType());
    }

    @Test
    public void aPresentationComesBackTranslatedAndWithNoViewerTheTabSaysSo() throws Exception {
        File source = new File(folder, "talk.pptx");
        try (XMLSlideShow show = new XMLSlideShow(); FileOutputStream out = new FileOutputStream(source)) {
            show.createSlide().createTextBox().setText("goodbye friend");
            show.write(out);
        }

        Intent picker = pickWith(tab.binding.powerPointIcon);
        assertArrayEquals(new String[]{"application/vnd.ms-powerpoint", PPTX}, picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        File result = translate(picker, source);

        assertEquals(new File(folder, "talk_it.pptx"), result);
        try (XMLSlideShow show = new XMLSlideShow(new FileInputStream(result))) {
            assertEquals("arrivederci amico", ((XSLFTextShape) show.getSlides().get(0).getShapes().get(0)).getText());
        }
        // the office app installed views Word and Excel files only
        assertNull(shadowOf(activity).getNextStartedActivity());
        // No activity started, so the tab reports no_app_document in a snackbar instead.
        assertEquals(activity.getString(R.string.no_app_document), snackbar());
    }

    @Test
    public void theOpenFileChipRefusesOtherFiles() throws Exception {
        File notes = new File(folder, "notes.txt");
        Files.write(notes.toPath(), "hello".getBytes());

        Intent picker = pickWith(tab.binding.openFile);
        // The open-file chip offers all three Office types and text/plain, yet refuses a text file
        // once it is picked.
        assertTrue(Arrays.asList(picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)).containsAll(Arrays.asList(DOCX, XLSX, PPTX, "text/plain")));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
        assertEquals(activity.getString(R.string.file_is_not_readable) + "\n(.docx,.xlsx,.pptx)", alert());

        // a file no app can read back
        shadowOf(activity).receiveResult(pickWith(tab.binding.openFile), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.example.gone/letter.docx")));
        assertEquals(activity.getString(R.string.file_is_not_readable) + "\n(.docx,.xlsx,.pptx)", alert());

        // A null result means nothing was chosen: no_file_choosed is shown, and no task is
        // created.
        shadowOf(activity).receiveResult(pickWith(tab.binding.openFile), Activity.RESULT_OK, null);
        assertEquals(activity.getString(R.string.no_file_choosed), alert());
        assertNull(tab.translateTask);
    }

    @Test
    public void aDamagedDocumentShowsWhy() throws Exception {
        File source = new File(folder, "broken.docx");
        Files.write(source.toPath(), "not a document".getBytes());

        shadowOf(activity).receiveResult(pickWith(tab.binding.wordIcon), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));
        // A damaged file makes the task return null instead of a path.
        assertNull(tab.translateTask.get(60, TimeUnit.SECONDS));
        ShadowLooper.idleMainLooper();

        // The snackbar carries the parser's own reason, and the filename line shows the same text;
        // no output is left behind, and no viewer starts.
        assertTrue(snackbar(), snackbar().contains("not a valid OOXML"));
        assertEquals(snackbar(), tab.binding.filename.getText().toString());
        assertFalse(new File(folder, "broken_it.docx").exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aDocumentNoServiceTranslatesShowsWhy() throws Exception {
        File source = new File(folder, "letter.docx");
        try (XWPFDocument doc = new XWPFDocument(); FileOutputStream out = new FileOutputStream(source)) {
            doc.createParagraph().createRun().setText("Hello world");
            doc.write(out);
        }
        // This class has no tearDown, so the finally block empties the failing hosts itself, even
        // if the wait throws.
        StubServer.failing.put("translate.google.com", 503);
        StubServer.failing.put("www.bing.com", 502);
        try {
            shadowOf(activity).receiveResult(pickWith(tab.binding.wordIcon), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));
            assertNull(tab.translateTask.get(60, TimeUnit.SECONDS));
        } finally {
            StubServer.failing.clear();
        }
        // With both hosts failing, the snackbar shows only 502.
        assertEquals("502", snackbar());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aCopyTheFileProviderCannotShareShowsWhy() throws Exception {
        // a memory card, outside the folders the provider shares
        File source = new File(Files.createTempDirectory("card").toFile(), "letter.docx");
        try (XWPFDocument doc = new XWPFDocument(); FileOutputStream out = new FileOutputStream(source)) {
            doc.createParagraph().createRun().setText("hello");
            doc.write(out);
        }

        // The copy is written next to the source, but it cannot be shared; its path appears in the
        // error text on the filename line, and the snackbar prefixes that text with
        // document_not_opened.
        File result = translate(pickWith(tab.binding.wordIcon), source);

        assertTrue(result.exists());
        String error = tab.binding.filename.getText().toString();
        assertTrue(error, error.contains(result.getPath()));
        assertEquals(activity.getString(R.string.document_not_opened) + error, snackbar());
    }

    /**
     * Clicks the control and allows what it asks, as on Android 15, where the system itself refuses
     * the storage permissions of older versions and the user-selected media one asked without
     * images. Returns the picker's intent.
     */
    private Intent pickWith(View control) {
        // Loops because answering one permission request can start another; each pass idles and
        // takes the next started activity, then returns it as soon as it is not a permission
        // request. If nothing started, the assert fails with the latest toast as its message.
        control.performClick();
        for (;;) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertNotNull(ShadowToast.getTextOfLatestToast(), next);
            if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction()))
                return next;
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            List<String> asked = Arrays.asList(request.requestedPermissions);
            // Zeros are PERMISSION_GRANTED, so only the denials need setting; each granted
            // permission is also granted in the shadow application, so later checks see it.
            int[] results = new int[asked.size()];
            for (int i = 0; i < results.length; i++) {
                String permission = asked.get(i);
                // Denied: the two old storage permissions, and the user-selected media permission
                // when it is asked without READ_MEDIA_IMAGES.
                if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE) || permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        || permission.equals(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) && !asked.contains(Manifest.permission.READ_MEDIA_IMAGES))
                    results[i] = PackageManager.PERMISSION_DENIED;
                else
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
            }
            // Delivering the answers can start the next activity, which the next pass picks up.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
    }

    /** Returns the picked file to the tab and waits for the translated copy. */
    private File translate(Intent picker, File source) throws Exception {
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));
        // The progress bar is shown as soon as the file is returned; get waits up to 60 seconds
        // for the output path, and the idle then runs the posted completion that hides the bar
        // again.
        assertEquals(View.VISIBLE, tab.binding.progressBar.getVisibility());
        String output = tab.translateTask.get(60, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, tab.binding.progressBar.getVisibility());
        return new File(output);
    }

    /** The text of the alert on screen, which the test then closes. */
    private String alert() {
        // Idling first lets a dialog posted by the result handling show; it is dismissed so that
        // the next check reads a fresh one.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String text = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.dismiss();
        return text;
    }

    private String snackbar() {
        // Idles so a snackbar that has been queued is on screen; null means no snackbar text view
        // exists.
        ShadowLooper.idleMainLooper();
        TextView text = activity.findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    private static void installActivity(String name, String action, String category, String... types) throws Exception {
        // Each fake app gets its own package, built from the name, with a Main activity.
        ComponentName component = new ComponentName("com.example." + name, "com.example." + name + ".Main");
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (category != null) filter.addCategory(category);
        for (String type : types) filter.addDataType(type);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
    }
}
