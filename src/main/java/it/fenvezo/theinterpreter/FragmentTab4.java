/*
 * Lets the user pick a Word, Excel or PowerPoint file, translates its text into the language
 * chosen in the spinner, and opens the translated copy. onCreateView sets up the shared proxy
 * thread, the language spinner, the ad banner and four pick buttons, each of which asks for
 * permissions through PermissionX before it starts a file picker. Every picker uses the same
 * request code, so the chosen file always arrives in onActivityResult. That method builds the
 * output path and starts a TranslateDocTask, whose background step sends the file to
 * translateDocx, translateXlsx or translatePptx by its suffix. The task's UI callbacks then drive
 * the progress bar and chronometer, and on success hand the new file to openFile.
 */
package it.fenvezo.theinterpreter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.zenvilio.driver.AllProxy;
import com.zenvilio.driver.AllProxyThread;

import it.fenvezo.FileUtils;
import it.fenvezo.Utils;
import it.fenvezo.theinterpreter.databinding.Fragmenttab4Binding;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFConnectorShape;
import org.apache.poi.xslf.usermodel.XSLFPictureShape;
import org.apache.poi.xslf.usermodel.XSLFShape;
import org.apache.poi.xslf.usermodel.XSLFSlide;
import org.apache.poi.xslf.usermodel.XSLFTextShape;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;

import com.permissionx.guolindev.PermissionX;

/**
 * Tab fragment for document translation. Its inner task reads binding, openFile and the translate
 * methods of the enclosing instance, so it relies on this fragment and its views still being in
 * place when its callbacks run.
 */
public class FragmentTab4 extends Fragment {

    public static String logTag = "## TAB4";
    public AllProxyThread proxyThread;
    /**
     * Both pickers, the one behind the open button and startFilePicker, use this code, and
     * onActivityResult ignores results that carry any other code.
     */
    public int filePickRequestCode = 7777; // opening file on Android
    /**
     * Filled in onCreateView from proxyThread.getLanguages(false), and the same array backs the
     * spinner adapter. The spinner's selected position is therefore a direct index into it, so the
     * array and the adapter must keep the same order.
     */
    public String[] languages= null;

    /**
     * Suffixes accepted for translation, checked on the picked path before a task starts. The
     * matching suffixes in doInBackground leave out the dot.
     */
    public static String [] documentExtensions= new String[]{".docx",".xlsx",".pptx"};

    public Fragmenttab4Binding binding;
    /**
     * Raw weak reference to the hosting activity, set in onCreateView. Each use casts it to
     * Context or Activity.
     */
    public WeakReference activityRef;
    public View adView;
    /**
     * Holds the task started most recently. A new pick replaces the reference without stopping a
     * task that is already running.
     */
    public TranslateDocTask translateTask;

    /**
     * Takes the extension from the path and maps it to a MIME type. For example, "/x/report.docx"
     * gives "docx" and then the Office Open XML word-processing type. It returns null when the
     * platform map has no entry for the extension.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    public FragmentTab4() {
    }

    /**
     * Handles the picker result. Any result code other than RESULT_OK is dropped without a
     * message, while an OK result that carries no data or no Uri shows the "no file chosen" alert.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        if(requestCode == filePickRequestCode) {
            if(resultCode == Activity.RESULT_OK) {
                if(resultData == null) {
                    Utils.showAlert(getContext(), R.string.translate_document, R.string.no_file_choosed);
                } else {
                    Uri fileUri = resultData.getData();
                    if (fileUri != null) {
                        // and then you need to check the path of file
                        String path = FileUtils.getInstance(getActivity().getContentResolver())
                                .getPath(getActivity().getApplicationContext(),fileUri);
                        // Going only by the suffix matters here because the manufacturer-specific
                        // picker accepts any type, so a file the translators cannot handle is
                        // stopped at this point.
                        if (path != null && Utils.hasExtension(path, documentExtensions)) {
                            // The task gets the shared proxy thread as its AllProxy. onDestroy
                            // later clears only the fragment's field and leaves the task's
                            // reference in place.
                            translateTask = new TranslateDocTask((Context) activityRef.get(), proxyThread);
                            String to = languages[binding.spinnerTo.getSelectedItemPosition()];
                            // Inserts "_" and the target code before the last dot, so
                            // "/docs/a.report.docx" with target "de" becomes
                            // "/docs/a.report_de.docx", in the same folder as the source.
                            String outputFile = path.substring(0, path.lastIndexOf(".")) + "_" + to + path.substring(path.lastIndexOf("."));
                            this.binding.filename.setText(path);
                            // The parameter order (source path, target code, output path) must
                            // match how doInBackground reads params[0] to params[2].
                            translateTask.execute(path, to, outputFile);
                        } else {
                            // file is not readeable
                            Utils.showAlertWithDetail(getContext(), R.string.translate_document, R.string.file_is_not_readable, "\n(.docx,.xlsx,.pptx)");
                        }
                    } else {

                        Utils.showAlert(getContext(), R.string.translate_document, R.string.no_file_choosed);
                    }
                }
            }
        }
    }


    /**
     * Builds the tab's view and wires every control. The language list and spinner selection come
     * from the proxy thread, which has to be set up first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.binding = Fragmenttab4Binding.inflate(inflater, container, false);
        LinearLayout linearLayout = binding.getRootLayout();
        // Kept as a weak reference so that later callbacks do not hold on to a destroyed activity.
        // Each use still assumes that get() returns a live activity.
        activityRef = new WeakReference(getActivity());

        //prepare list of languages
        proxyThread = AllProxyThread.getInstance();
        // The proxy thread is a shared instance, resumed each time this view is created. The HTTP
        // setup runs only while it reports that it is not yet initialized.
        proxyThread.resume();;
        if(!proxyThread.isInitialized()) {
            try {
                String userAgent = "";
                // On API 21 and 22 the WebView that reads the user-agent string is built with the
                // application context, and on other versions with the activity. Any Throwable from
                // this block, including one from WebView creation, is swallowed, and the tab then
                // goes on without starting HttpAsyncTask.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
                    userAgent = new WebView(((Activity) activityRef.get()).getApplicationContext()).getSettings().getUserAgentString();
                } else {
                    userAgent = new WebView((Context) activityRef.get()).getSettings().getUserAgentString();
                }

                // The serial executor runs this setup task one at a time with other AsyncTasks on
                // that executor, in the order they are queued.
                new HttpAsyncTask((Context) activityRef.get(),proxyThread, userAgent).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            } catch (Throwable thex) {
            }
        }

        // The assignment inside the call stores the same array in the languages field that
        // onActivityResult indexes later.
        binding.spinnerTo.setAdapter(new LanguageListAdapter((Activity) activityRef.get(), R.layout.spinner_light, languages=proxyThread.getLanguages(false)));
        binding.spinnerTo.setSelection(proxyThread.getTargetIndex());

        // The generic open button asks for internet, record-audio, a read permission picked by API
        // level, and write storage up to API 32 or all-files access after that. allGranted must be
        // true before any picker opens.
        this.binding.openFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Up to API 32 (S_V2) the legacy read-storage permission is requested. From API 33
                // on, the media-audio and all-files ones are requested instead, as the icons do.
                String permission = Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2 ? Manifest.permission.READ_EXTERNAL_STORAGE : Manifest.permission.READ_MEDIA_AUDIO;
                PermissionX.init(getActivity())
                        .permissions(Manifest.permission.INTERNET,Manifest.permission.RECORD_AUDIO,permission, Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2 ? Manifest.permission.WRITE_EXTERNAL_STORAGE : Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                        .onExplainRequestReason(( scope,  deniedList) -> {
                            //for not granted permission
                            Toast.makeText(getActivity().getApplicationContext(), "Permission Should be shown", Toast.LENGTH_LONG).show();
                            scope.showRequestReasonDialog(deniedList, getString(R.string.permission_rationale), getString(android.R.string.ok), getString(android.R.string.cancel));
                        })
                        .request(( allGranted,  grantedList,  deniedList) -> {
                            if (allGranted) {
                                //open file picker
                                Intent intent;
                                // The manufacturer's own file manager is used with a wildcard type
                                // and no MIME filter. Other devices get ACTION_GET_CONTENT,
                                // limited to openable, local files of the listed types.
                                if (Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
                                    intent = new Intent("com.sec.android.app.myfiles.PICK_DATA");
                                    intent.putExtra("CONTENT_TYPE", "*/*");
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                } else {
                                    String[] allowedMimeTypes = {"application/msword",
                                            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                                            "application/vnd.ms-powerpoint",
                                            "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                                            "application/vnd.ms-excel",
                                            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "text/plain", "application/pdf", "application/zip", "application/vnd.android.package-archive",};
                                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                                    intent.setType("*/*");
                                    intent.putExtra(Intent.EXTRA_MIME_TYPES, allowedMimeTypes);
                                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                                    intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                                }
                                // resolveActivity returns null when no installed app handles the
                                // intent, and in that case a toast is shown instead of starting
                                // it.
                                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                                    startActivityForResult(intent, filePickRequestCode);
                                } else
                                    Toast.makeText(getActivity().getApplicationContext(), R.string.file_picker_missing, Toast.LENGTH_LONG).show();
                            } else {
                                //show toast for permission not granted
                                Toast.makeText(getActivity().getApplicationContext(), "Permessi negati: " + deniedList.toString(), Toast.LENGTH_LONG).show();
                            }
                        });
            }
        });

        // The three document icons share one flow and differ only in the FileType passed on. API
        // 34 and above and API 33 ask for the same media-audio and all-files pair, and anything
        // older asks for legacy read and write storage. Unlike the open button, these icons also
        // send permanently denied permissions to a settings dialog.
        this.binding.wordIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionX.init(getActivity())
                        .permissions(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ? new String[] {
                                        Manifest.permission.INTERNET,
                                        Manifest.permission.READ_MEDIA_AUDIO,
                                        Manifest.permission.MANAGE_EXTERNAL_STORAGE
                                } : Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU ? new String[] {
                                        Manifest.permission.INTERNET,
                                        Manifest.permission.READ_MEDIA_AUDIO,
                                        Manifest.permission.MANAGE_EXTERNAL_STORAGE
                                } : new String[] {
                                        Manifest.permission.INTERNET,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                })
                        .onExplainRequestReason(( scope,  deniedList) -> {
                            //for not granted
                            Utils.makeSnackbar(v, getString(R.string.file_access_rationale), Toast.LENGTH_LONG).show();
                            scope.showRequestReasonDialog(deniedList, getString(R.string.file_access_rationale), getString(android.R.string.ok), getString(android.R.string.cancel));
                        })
                        .onForwardToSettings(( scope,  deniedList) -> {
                            //for not granted
                            scope.showForwardToSettingsDialog(deniedList, "You need to allow necessary permissions in Settings manually", getString(android.R.string.ok), getString(android.R.string.cancel));
                        })
                        .request(( allGranted,  grantedList,  deniedList) -> {
                            // Goes through the static startPickerFor so the call is made on this
                            // fragment instance from inside the callback lambda.
                            if (allGranted) {
                                //make action
                                startPickerFor(FragmentTab4.this, FileType.DOCX);
                            } else {
                                //show toast for permission not granted
                                Toast.makeText(getActivity().getApplicationContext(), "Permessi negati: " + deniedList.toString(), Toast.LENGTH_LONG).show();
                            }
                        });
            }
        });

        // Same permission flow as the Word icon, ending in a spreadsheet picker.
        this.binding.excelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionX.init(getActivity())
                        .permissions(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ? new String[] {
                                        Manifest.permission.INTERNET,
                                        Manifest.permission.READ_MEDIA_AUDIO,
                                        Manifest.permission.MANAGE_EXTERNAL_STORAGE
                                } : Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU ? new String[] {
                                        Manifest.permission.INTERNET,
                                        Manifest.permission.READ_MEDIA_AUDIO,
                                        Manifest.permission.MANAGE_EXTERNAL_STORAGE
                                } : new String[] {
                                        Manifest.permission.INTERNET,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                })
                        .onExplainRequestReason(( scope,  deniedList) -> {
                            //for not granted
                            Utils.makeSnackbar(v, getString(R.string.file_access_rationale), Toast.LENGTH_LONG).show();
                            scope.showRequestReasonDialog(deniedList, getString(R.string.file_access_rationale), getString(android.R.string.ok), getString(android.R.string.cancel));
                        })
                        .onForwardToSettings(( scope,  deniedList) -> {
                            //for not granted
                            scope.showForwardToSettingsDialog(deniedList, "You need to allow necessary permissions in Settings manually", getString(android.R.string.ok), getString(android.R.string.cancel));
                        })
                        .request(( allGranted,  grantedList,  deniedList) -> {
                            if (allGranted) {
                                //make action
                                startPickerFor(FragmentTab4.this, FileType.XLS);
                            } else {
                                //show toast for permission not granted
                                Toast.makeText(getActivity().getApplicationContext(), "Permessi negati: " + deniedList.toString(), Toast.LENGTH_LONG).show();
                            }
                        });
            }
        });

        // Same permission flow as the Word icon, ending in a presentation picker.
        this.binding.powerPointIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionX.init(getActivity())
                        .permissions(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ? new String[] {
                                        Manifest.permission.INTERNET,
                                        Manifest.permission.READ_MEDIA_AUDIO,
                                        Manifest.permission.MANAGE_EXTERNAL_STORAGE
                                } : Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU ? new String[] {
                                        Manifest.permission.INTERNET,
                                        Manifest.permission.READ_MEDIA_AUDIO,
                                        Manifest.permission.MANAGE_EXTERNAL_STORAGE
                                } : new String[] {
                                        Manifest.permission.INTERNET,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                })
                        .onExplainRequestReason(( scope,  deniedList) -> {
                            //for not granted
                            Utils.makeSnackbar(v, getString(R.string.file_access_rationale), Toast.LENGTH_LONG).show();
                            scope.showRequestReasonDialog(deniedList, getString(R.string.file_access_rationale), getString(android.R.string.ok), getString(android.R.string.cancel));
                        })
                        .onForwardToSettings(( scope,  deniedList) -> {
                            //for not granted
                            scope.showForwardToSettingsDialog(deniedList, "You need to allow necessary permissions in Settings manually", getString(android.R.string.ok), getString(android.R.string.cancel));
                        })
                        .request(( allGranted,  grantedList,  deniedList) -> {
                            if (allGranted) {
                                //make action
                                startPickerFor(FragmentTab4.this, FileType.PPTX);
                            } else {
                                //show toast for permission not granted
                                Toast.makeText(getActivity().getApplicationContext(), "Permessi negati: " + deniedList.toString(), Toast.LENGTH_LONG).show();
                            }
                        });
            }
        });

        // hide the Ads if setted the application as ad removed
        if(BillingFlow.getInstance().isAdsRemoved()) {
            // When ads are removed the banner view is hidden and no ad is loaded, so adView stays
            // null.
            this.binding.ads.adView.setVisibility(View.GONE);
        } else {
            // display the banner
            adView = AdsManager.getInstance().loadBannerAd(this.binding.ads.adView, (Context) activityRef.get(), R.id.adView4, getClass().getName());
        }

        // Returns the binding's root layout. The binding reference is kept, so the task callbacks
        // can update the progress bar and chronometer later.
        return linearLayout;
    }


    /**
     * Clears cached fragment slot 3 in the pager adapter before the normal teardown, then drops
     * this fragment's proxy reference and destroys the banner if the binding still holds one.
     */
    @Override
    public void onDestroy() {
        ViewPagerAdapter.clearCachedFragment(3);
        super.onDestroy();
        // A document task still running goes on with the proxy it was given.
        proxyThread= null;

        if(this.binding != null && this.binding.ads.adView != null)
            this.binding.ads.adView.destroy();
    }


    /**
     * The banner is destroyed here as well as in onDestroy, because the view may be torn down
     * while the fragment instance stays alive.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if(this.binding != null && this.binding.ads.adView != null)
            this.binding.ads.adView.destroy();

        adView = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Sets the visible hint to true every time state is saved.
        setUserVisibleHint(true);
    }

    /**
     * Opens the translated file with whatever app handles its MIME type. It first checks with a
     * typed ACTION_VIEW query so that, when no viewer exists, it can show a snackbar instead of
     * throwing.
     */
    public void openFile(File file) {
        //open file
        String fileMType = getMimeType(file.getAbsolutePath());
        PackageManager packageManager = getActivity().getPackageManager();
        Intent testIntent = new Intent(Intent.ACTION_VIEW);
        testIntent.setType(fileMType);
        List<ResolveInfo> list = packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list != null && list.size() > 0) {
            Intent newIntent = new Intent();
            newIntent.setAction(Intent.ACTION_VIEW);
            // From API 24 (N) onward a plain file Uri cannot be passed to another app, so a
            // content Uri from FileProvider is used together with a read grant.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                newIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority is the package name followed by ".it.fenvezo.theinterpreter", and
                // it must match a FileProvider authority declared for the app, or getUriForFile
                // throws.
                Uri fileURI = FileProvider.getUriForFile(getContext(), getActivity().getApplicationContext().getPackageName() + ".it.fenvezo.theinterpreter", file);
                newIntent.setDataAndType(fileURI, fileMType);
            } else {
                Uri fileURI = Uri.fromFile(file);
                newIntent.setDataAndType(fileURI, fileMType);
            }

            startActivity(newIntent);
        } else {
            // no application found toast need installing one
            if(getContext() != null) {
                Snackbar.make(this.binding.filename, R.string.no_app_document, Snackbar.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Translates a .docx in place in memory and then writes it to outputFile. Body paragraphs are
     * handled first, then every paragraph in every table cell, and each run's first text segment
     * is replaced with its translation. An IOException stops the whole document, so in that case
     * no output file is written.
     */
    public final void translateDocx(String inputFile, String to, String outputFile, TranslateDocTask caller) throws IOException {

        FileInputStream document = new FileInputStream(inputFile);
        XWPFDocument xwpfDocument = null;
        try {
            xwpfDocument = new XWPFDocument(document);
            // Each report is an increment, not an absolute value. For one body run and no tables
            // the sum is 5 here, 1 for the run, 5 after the paragraphs and 30 before writing, so
            // 41; together with the task's own 5 and 45 that makes 91.
            caller.reportProgress("5");
            //read paragraphs
            for (XWPFParagraph paragraph : xwpfDocument.getParagraphs()) {
                List<XWPFRun> xwpfRuns = paragraph.getRuns();
                if (xwpfRuns != null) {
                    for (XWPFRun run : xwpfRuns) {
                        // Only text segment 0 of a run is read and written back, so a run split
                        // into several segments has only its first part translated.
                        String toBeReplaced = run.getText(0);
                        caller.reportProgress("1");
                        if (toBeReplaced != null) {
                            toBeReplaced = caller.proxy.translate("auto", to, toBeReplaced);
                            // null only when every proxy failed; a blank run may come back null
                            if (toBeReplaced == null && !run.getText(0).trim().isEmpty()) throw new IOException(caller.proxy.getErrorMessage());
                        }
                        // Runs with no text reach this line with null, and null is written back to
                        // segment 0.
                        run.setText(toBeReplaced, 0);
                    }
                }
            }
            caller.reportProgress("5");
            //read table
            for (XWPFTable tbl : xwpfDocument.getTables()) {
                // Table cells are walked row by row and cell by cell, with the same rules as body
                // runs, including the exception that stops the document when a non-blank run comes
                // back untranslated.
                for (XWPFTableRow row : tbl.getRows()) {
                    for (XWPFTableCell cell : row.getTableCells()) {
                        for (XWPFParagraph p : cell.getParagraphs()) {
                            for (XWPFRun r : p.getRuns()) {
                                String toBeReplaced = r.getText(0);
                                caller.reportProgress("1");
                                if (toBeReplaced != null) {
                                    toBeReplaced = caller.proxy.translate("auto", to, toBeReplaced);
                                    if (toBeReplaced == null && !r.getText(0).trim().isEmpty()) throw new IOException(caller.proxy.getErrorMessage());
                                }
                                r.setText(toBeReplaced, 0);
                            }
                        }
                    }
                }
            }
            caller.reportProgress("30");
            // The output is written only after every run has been handled, and try-with-resources
            // closes the stream before the finally block closes the document.
            try (FileOutputStream out = new FileOutputStream(outputFile)) { xwpfDocument.write(out); }
        } finally {
            // The input FileInputStream is handed to the XWPFDocument constructor, and only the
            // document is closed here.
            if(xwpfDocument != null)
                xwpfDocument.close();
        }
    }


    /**
     * Translates the text of each text shape on every slide and writes the result to outputFile.
     * Failures are caught per shape, so one failed shape does not stop the rest and the output is
     * still written. The flag set on the task makes it report the error instead of opening the
     * file.
     */
    public final void translatePptx(String inputFile, String to, String outputFile, TranslateDocTask caller) throws IOException {
        // Built outside the try, so a file that cannot be opened or parsed throws straight to
        // doInBackground, and no output file is created.
        XMLSlideShow pptx =new XMLSlideShow (new FileInputStream (inputFile));
        try {
            caller.reportProgress("2");
            for(XSLFSlide slide: pptx.getSlides()) {
                for (XSLFShape shape : slide.getShapes()) {
                    // Reports 2 for every shape of any kind, so a deck with many shapes pushes the
                    // running progress to the 99 cap in onProgressUpdate early on.
                    try {
                        caller.reportProgress("2");
                        String shapeName = shape.getShapeName();
                        // Connector and picture shapes are only cast and then left as they are;
                        // text is taken and set only for XSLFTextShape.
                        if (shape instanceof XSLFConnectorShape) {
                            XSLFConnectorShape connector = (XSLFConnectorShape) shape;
                        } else if(shape instanceof XSLFTextShape) {
                            XSLFTextShape xslfTextShape = (XSLFTextShape) shape;
                            // getText joins all of the shape's paragraphs, and setText replaces
                            // them with the single translated string, so per-run formatting in the
                            // shape is not kept.
                            String translated = caller.proxy.translate("auto", to, xslfTextShape.getText());
                            if (translated == null && !xslfTextShape.getText().trim().isEmpty()) throw new IOException(caller.proxy.getErrorMessage());
                            xslfTextShape.setText(translated);
                        } else if(shape instanceof XSLFPictureShape) {
                            XSLFPictureShape picture = (XSLFPictureShape) shape;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // the copy is still written, and the task shows why it is incomplete
                        caller.failed = true;
                        caller.errorMessage = e.getMessage();
                    }
                }
            }

            // Each time a shape fails, errorMessage is overwritten, so after the loop it holds the
            // message of the last failure.
            try (FileOutputStream out = new FileOutputStream(outputFile)) { pptx.write(out); }
        } finally {
            if(pptx != null)
                pptx.close();
        }
    }


    /**
     * Translates every STRING cell on every sheet and writes the workbook to outputFile. Numeric,
     * formula, blank and other cell types are left as they are, and a non-blank string that comes
     * back untranslated aborts the whole workbook.
     */
    public final void translateXlsx(String inputFile, String to, String outputFile, TranslateDocTask caller) throws IOException {
        File file =new File(inputFile); //creating a new file instance
        FileInputStream fis =new FileInputStream(file); //obtaining bytes from the file
        //creating Workbook instance that refers to .xlsx file
        XSSFWorkbook wb =new XSSFWorkbook(fis);
        // Opened only after all sheets are done, so when translation aborts, outputFile is never
        // created or truncated.
        FileOutputStream out = null;
        try {
            caller.reportProgress("5");

            for (int i = 0; i < wb.getNumberOfSheets(); i++) {
                XSSFSheet sheet = wb.getSheetAt(i);
                //iterating over excel file
                Iterator<Row> itr = sheet.iterator();
                caller.reportProgress("2");

                while (itr.hasNext()) {
                    Row row = itr.next();
                    Iterator<Cell> cellIterator = row.cellIterator();   //iterating over each column
                    while (cellIterator.hasNext()) {
                        Cell cell = cellIterator.next();

                        // getCellType is read as stored, so a formula that yields text is reported
                        // as a formula cell and is not translated.
                        switch (cell.getCellType()) {
                            case STRING: //field that represents string cell type
                                System.out.print(cell.getStringCellValue() + "\t");
                                caller.reportProgress("1");
                                // The cell's text is read again here rather than stored once, and
                                // the same fresh value is used in the blank check on the next
                                // line.
                                String translated = caller.proxy.translate("auto", to, cell.getStringCellValue());
                                if (translated == null && !cell.getStringCellValue().trim().isEmpty()) throw new IOException(caller.proxy.getErrorMessage());
                                cell.setCellValue(translated);
                                break;
                            case NUMERIC: //field that represents number cell type
                                break;
                            default:
                        }
                    }
                    System.out.println("");
                }
            }

            // In the finally block the workbook is closed before the output stream, and both are
            // null-checked because out stays null when an exception comes before this line.
            out = new FileOutputStream(new File(outputFile));
            wb.write(out);
        } finally {
            if(wb != null)
                wb.close();
            if(out != null)
                out.close();
        }


    }

    /**
     * Background task that translates one document and reports on the fragment's views. Its fields
     * are public because the translate methods set failed and errorMessage on it directly and
     * reach the proxy through it.
     */
    public class TranslateDocTask extends AsyncTask<String, String, String> {

        public WeakReference contextRef;
        /**
         * The translator used for every text call. It is passed in when the task is built, so it
         * stays valid after the fragment clears its own proxyThread.
         */
        public AllProxy proxy;
        /**
         * Running total of progress increments, reset in onPreExecute and capped at 99 in
         * onProgressUpdate.
         */
        public int progress;
        /**
         * Set in doInBackground, in translatePptx, or in onPostExecute itself. onPostExecute reads
         * it to choose between opening the result and showing errorMessage.
         */
        public boolean failed;
        public String errorMessage;

        public TranslateDocTask(Context context, AllProxy proxy) {
            contextRef = new WeakReference(context);
            this.proxy = proxy;
        }

        /**
         * Public wrapper so that the fragment's translate methods can publish progress, since
         * publishProgress is protected in AsyncTask.
         */
        public void reportProgress(String value) {
            publishProgress(value);
        }

        /**
         * Reads the source path, target code and output path, then runs the first translator whose
         * suffix matches. It returns the output path on a normal finish. It returns null when an
         * exception was caught, and also when no suffix matched, with failed still false.
         */
        @Override
        public String doInBackground(String... params) {
            String from_file = params[0];
            String to = params[1];
            String to_file = params[2];

            try {
                // The suffix test has no dot, and the checks run in the order docx, xlsx, pptx.
                // The first match returns, so only one translator runs.
                if (from_file.endsWith("docx")) {
                    reportProgress("5");
                    translateDocx(from_file, to, to_file, this);
                    reportProgress("45");
                    return to_file;
                }
                if (from_file.endsWith("xlsx")) {
                    reportProgress("5");
                    translateXlsx(from_file, to, to_file, this);
                    reportProgress("45");
                    return to_file;
                }
                if (from_file.endsWith("pptx")) {
                    reportProgress("5");
                    translatePptx(from_file, to, to_file, this);
                    reportProgress("45");
                    return to_file;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Adds the closing 45 on failure too, so the bar reaches about the same level
                // either way before onPostExecute hides it.
                reportProgress("45");
                failed = true;
                errorMessage = e.getMessage();
            }

            return null;
        }

        /**
         * Runs on the main thread after the background step. It stops the chronometer, hides the
         * progress bar, and then either opens the result file or shows errorMessage in a snackbar
         * and in the filename view.
         */
        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // Goes through publishProgress after the work is done. Because onProgressUpdate adds
            // to the total and caps it, the stored value ends at 99, not 100.
            reportProgress("100");
            binding.progressBar.setVisibility(View.GONE);
            binding.chronometer.stop();
            try {
                // A translatePptx run whose shapes failed still sets failed, so its written copy
                // is not opened and the last shape error is shown.
                if (!failed)
                    openFile(new File(result));
                else {
                    Snackbar.make(binding.filename, errorMessage, Snackbar.LENGTH_LONG).show();
                    binding.filename.setText(errorMessage);
                }
            } catch (Exception e) {
                binding.filename.setText(e.getMessage());
                e.printStackTrace();
                failed = true;
                Snackbar.make(binding.filename, getString(R.string.document_not_opened) + e.getMessage(), Snackbar.LENGTH_LONG).show();

            }

        }

        /**
         * Adds each reported increment to the total. For example, 93 plus a report of 30 gives
         * 123, which is stored as 99. A value that is not an integer makes parseInt throw.
         */
        @Override
        public void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            progress += Integer.parseInt(values[0]);
            if(progress >= 100)
                progress = 99;
            binding.progressBar.setProgress(progress);
        }

        /**
         * After a cancellation only the bar and the chronometer are reset, and onPostExecute is
         * not called.
         */
        @Override
        public void onCancelled() {
            super.onCancelled();
            binding.progressBar.setVisibility(View.GONE);
            binding.chronometer.stop();
        }

        /**
         * Resets the shared state, because the counters and flags are fields that the background
         * work and callbacks add to and check later. It then shows the bar and starts the
         * chronometer from the current elapsed-real-time base.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress = 0;
            errorMessage = "";
            failed = false;
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.chronometer.setBase(SystemClock.elapsedRealtime());
            binding.chronometer.start();
        }
    }

    /**
     * The document kinds a picker can be limited to. Each value picks its own MIME filter in
     * startFilePicker.
     */
    public enum FileType {
        DOCX,
        XLS,
        PPTX;


        /**
         * Returns a new array with the three constants in declaration order on every call.
         */
        public static FileType[] allTypes() {
            return new FileType[] {
                    DOCX,
                    XLS,
                    PPTX
            };
        }
    }

    /**
     * Static entry point used by the permission callbacks, which pass the fragment instance on
     * which the picker is started.
     */
    public static void startPickerFor(FragmentTab4 fragmentTab4, FileType fileType) {
        fragmentTab4.startFilePicker(fileType);
    }

    /**
     * Starts a picker limited to the MIME types of the given kind, using the shared request code
     * so that the result is handled by onActivityResult.
     */
    public final void startFilePicker(FileType fileType) {
        Intent intent;
        String[] allowedMimeTypes;
        // Each case pairs the legacy Office type with its Open XML type. The default list is used
        // for any value outside the three cases.
        switch (fileType) {
            case DOCX :
                allowedMimeTypes = new String[]{"application/msword",
                        "application/vnd.openxmlformats-officedocument.wordprocessingml.document"};
                break;
            case XLS:
                allowedMimeTypes = new String[]{"application/vnd.ms-excel",
                        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",};
                break;
            case PPTX:
                allowedMimeTypes = new String[]{"application/vnd.ms-powerpoint",
                        "application/vnd.openxmlformats-officedocument.presentationml.presentation",};
                break;
            default:
                allowedMimeTypes = new String[]{"text/plain", "application/pdf", "application/zip", "application/vnd.android.package-archive",};
        }
        // Samsung devices get the manufacturer's file-manager intent, which takes a wildcard
        // content type and ignores the per-kind filter chosen above. That makes the extension
        // check in onActivityResult the only gate for those devices.
        if (Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
            intent = new Intent("com.sec.android.app.myfiles.PICK_DATA");
            intent.putExtra("CONTENT_TYPE", "*/*");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, allowedMimeTypes);
            intent.putExtra(Intent.EXTRA_MIME_TYPES, allowedMimeTypes);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        }

        // When no app can handle the intent, a toast is shown through the weak activity reference
        // instead of starting the picker.
        if(intent.resolveActivity(getActivity().getPackageManager()) != null)
            startActivityForResult(intent, filePickRequestCode);
        else {
            Toast.makeText(((Activity) activityRef.get()).getApplicationContext(), R.string.file_picker_missing, Toast.LENGTH_LONG).show();
        }
    }
}
