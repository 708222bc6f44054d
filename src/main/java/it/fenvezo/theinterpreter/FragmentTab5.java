/*
 * Lets the user pick an audio file, transcribes it in a chosen source language and translates the
 * text into a chosen target language, then shows both texts with share bars. onCreateView gets the
 * shared proxy singleton and starts its background init if needed. It also builds one of two
 * transcribers based on API level and fills both spinners from their language lists. Tapping the
 * audio image checks the network, requests permissions that depend on the API level and opens a
 * file picker. onActivityResult checks the chosen file and starts TranscribeAudioTask with the
 * path, source tag and target tag. The task reports progress to the bar and writes the results or
 * shows a snackbar.
 */
package it.fenvezo.theinterpreter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.BaseAdView;
import com.google.android.material.snackbar.Snackbar;
import com.zenvilio.driver.AllProxy;
import com.zenvilio.driver.AllProxyThread;
import com.zenvilio.driver.Transcript;
import com.zenvilio.driver.TranscriptGC;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;

import it.fenvezo.FileUtils;
import it.fenvezo.Utils;
import it.fenvezo.theinterpreter.databinding.Fragmenttab5Binding;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Vector;

import com.permissionx.guolindev.PermissionX;

public class FragmentTab5 extends Fragment {

    public static String logTag = "it.fenvezo.theinterpreter### " + FragmentTab5.class.getSimpleName();
    /**
     * Accepted file suffixes, checked by Utils.hasExtension in onActivityResult; the alert detail
     * text there repeats this list, so both must change together.
     */
    public static String[] audioExtensions = {".mp3", ".ogg", ".opus",".wav", ".flac",".amr"};
    /**
     * Filled in onCreateView from the transcriber's language list and null before that; its order
     * must match spinnerFrom, because selected positions index straight into it.
     */
    public String[] sourceLanguages = null;
    /**
     * Filled from proxy.getLanguages(false); spinnerTo positions index into it, including the
     * initial selection from proxy.getTargetIndex().
     */
    public String[] targetLanguages = null;
    /**
     * Passed to startActivityForResult and compared in onActivityResult, so results with other
     * codes are ignored.
     */
    public int filePickRequestCode = 7777;

    /**
     * Shared singleton set in onCreateView and cleared in onDestroy; each TranscribeAudioTask
     * keeps its own reference, so a running task does not depend on this field.
     */
    public AllProxyThread proxy;
    /**
     * Only one of transcriptGC and transcript is created, chosen by the API 26 check; the other
     * stays null, and every use repeats the same check to pick the live one.
     */
    public TranscriptGC transcriptGC;
    public Transcript transcript;
    public Fragmenttab5Binding binding;
    /**
     * Holds the most recently started transcription task; each successful file pick replaces the
     * reference with a new task.
     */
    public TranscribeAudioTask transcribeTask;
    /**
     * Set only when ads are shown, from AdsManager.loadBannerAd, and reset to null in
     * onDestroyView.
     */
    public View adView;
    /**
     * Set in onCreateView and used as the Context for the tasks, the spinner adapters, the WebView
     * and the ad loader.
     */
    public WeakReference<Activity> weakReferenceActivity;

    public FragmentTab5() {
        // Required empty public constructor
    }

    /**
     * Sets up both share bars. It shows messaging buttons only for
     * installed apps, scrolls each bar to its right end and wires the click handlers.
     */
    public final void setupViews() {
        /*
         * SHOW ACTUALLY INSTALLED NETWORKS
         */
        setViewVisible(binding.buttonBar1.whatsappButton, ActivityUtils.getInstance().whatsappInstalled);
        setViewVisible(binding.buttonBar2.whatsappButton, ActivityUtils.getInstance().whatsappInstalled);

        setViewVisible(binding.buttonBar1.whatsappButton, ActivityUtils.getInstance().whatsappInstalled);
        setViewVisible(binding.buttonBar2.whatsappButton, ActivityUtils.getInstance().whatsappInstalled);

        setViewVisible(binding.buttonBar1.messengerButton, ActivityUtils.getInstance().messengerInstalled);
        setViewVisible(binding.buttonBar2.messengerButton, ActivityUtils.getInstance().messengerInstalled);

        setViewVisible(binding.buttonBar1.wechatButton, ActivityUtils.getInstance().wechatInstalled);
        setViewVisible(binding.buttonBar2.wechatButton, ActivityUtils.getInstance().wechatInstalled);

        setViewVisible(binding.buttonBar1.qqButton, ActivityUtils.getInstance().qqInstalled);
        setViewVisible(binding.buttonBar2.qqButton, ActivityUtils.getInstance().qqInstalled);

        // Any exception in the scrolls or listener setup is caught and ignored, so the listeners
        // after the step that threw stay unset.
        try {
            // The scroll is posted with a 100 ms delay instead of run at once, so it happens after
            // the current setup returns and the bar has content to scroll to.
            binding.fabScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.fabScrollView.fullScroll(ScrollView.FOCUS_RIGHT);
                }
            }, 100L);
            binding.fabScrollView2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.fabScrollView2.fullScroll(ScrollView.FOCUS_RIGHT);
                }
            }, 100L);

            // Listeners depend on visibility set just above from the install flags, so the
            // setViewVisible calls must run first; hidden buttons get no listener.
            if (binding.buttonBar1.whatsappButton.getVisibility() == View.VISIBLE)
                binding.buttonBar1.whatsappButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The text is read at click time, so the share always carries what
                        // transcriptionText shows at that moment, even after a later
                        // transcription.
                        ActivityUtils.getInstance().shareViaWhatsapp(getActivity(), binding.transcriptionText.getText().toString());
                    }
                });

            if (binding.buttonBar1.messengerButton.getVisibility() == View.VISIBLE)
                binding.buttonBar1.messengerButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.getInstance().shareViaMessenger(getActivity(), binding.transcriptionText.getText().toString());
                    }
                });

            if (binding.buttonBar1.wechatButton.getVisibility() == View.VISIBLE)
                binding.buttonBar1.wechatButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.getInstance().shareViaWechat(getActivity(), binding.transcriptionText.getText().toString());
                    }
                });

            if (binding.buttonBar1.qqButton.getVisibility() == View.VISIBLE)
                binding.buttonBar1.qqButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.getInstance().shareViaQq(getActivity(), binding.transcriptionText.getText().toString());
                    }
                });

            // The copy and share-text buttons are wired on both bars whatever apps are installed.
            binding.buttonBar1.copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.getInstance().copyToClipboard(getActivity(), binding.transcriptionText.getText().toString());
                }
            });

            binding.buttonBar1.shareTextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.getInstance().shareText(binding.transcriptionText.getText().toString(), getActivity(), null, "text/plain", "");
                }
            });

            // The second bar repeats the first bar's wiring but reads translationText instead of
            // transcriptionText.
            if (binding.buttonBar2.whatsappButton.getVisibility() == View.VISIBLE)
                binding.buttonBar2.whatsappButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.getInstance().shareViaWhatsapp(getActivity(), binding.translationText.getText().toString());
                    }
                });

            if (binding.buttonBar2.messengerButton.getVisibility() == View.VISIBLE)
                binding.buttonBar2.messengerButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.getInstance().shareViaMessenger(getActivity(), binding.translationText.getText().toString());
                    }
                });

            if (binding.buttonBar2.wechatButton.getVisibility() == View.VISIBLE)
                binding.buttonBar2.wechatButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.getInstance().shareViaWechat(getActivity(), binding.translationText.getText().toString());
                    }
                });

            if (binding.buttonBar2.qqButton.getVisibility() == View.VISIBLE)
                binding.buttonBar2.qqButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.getInstance().shareViaQq(getActivity(), binding.translationText.getText().toString());
                    }
                });

            binding.buttonBar2.copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.getInstance().copyToClipboard(getActivity(), binding.translationText.getText().toString());
                }
            });

            binding.buttonBar2.shareTextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.getInstance().shareText(binding.translationText.getText().toString(), getActivity(), null, "text/plain", "");
                }
            });
        }catch(Exception ex){}
    }

    /**
     * A null view is skipped. False maps to GONE, not INVISIBLE, so hidden buttons take no room in
     * the scroll bar. A null Boolean would throw when it is unboxed.
     */
    public final void setViewVisible(View view, Boolean visible){
        if(view!=null) {
            if (visible)
                view.setVisibility(View.VISIBLE);
            else
                view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        setUserVisibleHint(true);
    }

    /**
     * Only handles results for filePickRequestCode. A cancelled pick falls through with no
     * message.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to
        if (requestCode == filePickRequestCode) {
            // Make sure the request was successful
            if (resultCode == getActivity().RESULT_OK) {
                // The Intent's data Uri identifies which file was selected.
                if(data!=null) {
                    Uri resultUri = data.getData();
                    if (resultUri != null) {
                        // Resolves the content Uri to a file system path. A null path goes to the
                        // "not readable" alert below.
                        String resultPath = FileUtils.getInstance(getActivity().getContentResolver()).getPath(getActivity(), resultUri);
                        if (resultPath != null && Utils.hasExtension(resultPath, audioExtensions)) {
                            String audioFile = resultPath;
                            // The spinner positions index the language arrays, so each array must
                            // still match its adapter's items.
                            String bcp47From = sourceLanguages[binding.spinnerFrom.getSelectedItemPosition()];
                            String bcp47To = targetLanguages[binding.spinnerTo.getSelectedItemPosition()];
                            // The order path, source tag, target tag must match strings[0..2] in
                            // TranscribeAudioTask.doInBackground.
                            String[] params = {audioFile, bcp47From, bcp47To};
                            binding.filenameText.setText(audioFile);
                            transcribeTask = new TranscribeAudioTask(weakReferenceActivity.get(), proxy);
                            // execute() uses AsyncTask's default serial executor, the same one the
                            // proxy init task in onCreateView uses, so this task runs only after
                            // that init has finished.
                            transcribeTask.execute(params);
                        } else {
                            // Logs the rejected path together with the result of the extension
                            // check.
                            Log.d(logTag, "File name " + resultPath + " " + Utils.hasExtension(resultPath, audioExtensions));
                            Utils.showAlertWithDetail(getContext(), R.string.transcribe_audio, R.string.file_is_not_readable, "\n(.mp3,.ogg,.opus,.wav,.flac,.amr)");
                        }
                    } else {
                        // A missing Uri and a missing Intent (below) both show the same "no file
                        // chosen" alert.
                        Utils.showAlert(getContext(), R.string.transcribe_audio, R.string.no_file_choosed);
                    }
                }else {
                    Utils.showAlert(getContext(), R.string.transcribe_audio, R.string.no_file_choosed);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the returned root is what the fragment
        // manager attaches.
        binding = Fragmenttab5Binding.inflate(inflater, container, false);
        View root = binding.getRoot();

        /**
         * Gets reference to the current activity and/or its application context.
         */
        weakReferenceActivity = new WeakReference<>(getActivity());

        proxy = AllProxyThread.getInstance();
        proxy.setDebug(false);
        // API 26 and above uses TranscriptGC, lower levels use Transcript; both get the
        // application context and the same fixed user-agent string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            transcriptGC = new TranscriptGC();
            transcriptGC.init(weakReferenceActivity.get().getApplicationContext(), "Mozilla/5.0 (Linux; Android 5.0; SM-G900P Build/LRX21T) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/68.0.3440.106 Mobile Safari/537.36");
        }else{
            transcript = new Transcript();
            transcript.init(weakReferenceActivity.get().getApplicationContext(), "Mozilla/5.0 (Linux; Android 5.0; SM-G900P Build/LRX21T) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/68.0.3440.106 Mobile Safari/537.36");
        }

        // The proxy is a shared singleton, so when this view is created again after init has run,
        // no second init task starts.
        if (!proxy.isInitialized()) {
            try {
                String ua = null;
                // On API 21 and 22 the WebView is built from the application context; on other
                // levels it is built from the activity. Either way it is used only to read the
                // default user-agent string.
                if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1)
                    ua = new WebView(weakReferenceActivity.get()).getSettings().getUserAgentString();
                else
                    ua = new WebView(weakReferenceActivity.get().getApplicationContext()).getSettings().getUserAgentString();
                // HttpAsyncTask calls proxy.init with this user agent on a background thread; any
                // Throwable here, including WebView creation failures, is swallowed and init is
                // not started.
                HttpAsyncTask task = new HttpAsyncTask(weakReferenceActivity.get(), proxy, ua);
                // SERIAL_EXECUTOR queues this init ahead of any later execute() on the default
                // executor, such as the transcription task.
                task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            } catch (Throwable e) {
            }
        }

        // Get the list of languages supported by the API
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The transcriber's language Vector is copied into an array; its order fixes the
            // spinnerFrom positions.
            Vector<String> languages = transcriptGC.languages;
            sourceLanguages = languages.toArray(new String[languages.size()]);
        }else {
            Vector<String> languages = transcript.languages;
            sourceLanguages = languages.toArray(new String[languages.size()]);
        }
        targetLanguages = proxy.getLanguages(false);

        // source and target language spinners
        LanguageListAdapter adapterFrom = new LanguageListAdapter(weakReferenceActivity.get(), R.layout.spinner_light, sourceLanguages);
        binding.spinnerFrom.setAdapter(adapterFrom);
        binding.spinnerFrom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Tags containing "ar-AR" are reduced to "ar" before the name lookup; other tags
                // go to AllProxy.getLanguageName unchanged.
                String lang = getSourceLanguages(FragmentTab5.this)[position];
                if (lang.contains("ar-AR")) lang = "ar";
                // Builds a label such as the "transcription" string, a space, then the language
                // name returned for the tag.
                binding.transcriptionDescription.setText(getActivity().getString(R.string.transcription) + " " + AllProxy.getLanguageName(lang));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });
        LanguageListAdapter adapterTo = new LanguageListAdapter(weakReferenceActivity.get(), R.layout.spinner_light, targetLanguages);
        binding.spinnerTo.setAdapter(adapterTo);
        // Starts on the proxy's stored target index, which must be a valid position in
        // targetLanguages.
        binding.spinnerTo.setSelection(proxy.getTargetIndex());
        binding.spinnerTo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                binding.translationDescription.setText(getActivity().getString(R.string.translation) + " " + AllProxy.getLanguageName(getTargetLanguages(FragmentTab5.this)[position]));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });
        binding.audioImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, only a toast is shown; no permissions are requested and no picker
                // opens.
                if (!Utils.isOnline(v.getContext()))
                    Toast.makeText(v.getContext(), v.getContext().getString(R.string.lang_network_connection), Toast.LENGTH_LONG).show();
                else {
                    // The permission set depends on the API level: API 34 and above adds partial
                    // media access, exactly API 33 asks for audio media and all-files access, and
                    // lower levels ask for legacy external storage read and write.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        PermissionX.init(getActivity())
                                .permissions((android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED), android.Manifest.permission.READ_MEDIA_AUDIO, android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                                .onExplainRequestReason((ExplainScope scope, List<String> deniedList) -> {
                                    // Inside these lambdas this is the anonymous click listener,
                                    // not the fragment, so the helper methods are declared on the
                                    // listener.
                                    this.showRationale(scope, deniedList);
                                }).onForwardToSettings((ForwardScope scope, List<String> deniedList) -> {
                                    this.showSettingsPrompt(scope, deniedList);
                                }).request((allGranted, grantedList, deniedList) -> {
                                    this.onPermissionResult(allGranted, grantedList, deniedList);
                                });
                    }else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
                        PermissionX.init(getActivity())
                                .permissions(android.Manifest.permission.READ_MEDIA_AUDIO, android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                                .onExplainRequestReason((ExplainScope scope, List<String> deniedList) -> {
                                    this.showRationale(scope, deniedList);
                                }).onForwardToSettings((ForwardScope scope, List<String> deniedList) -> {
                                    this.showSettingsPrompt(scope, deniedList);
                                }).request((allGranted, grantedList, deniedList) -> {
                                    this.onPermissionResult(allGranted, grantedList, deniedList);
                                });
                    }else{
                        PermissionX.init(getActivity())
                                .permissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .onExplainRequestReason((ExplainScope scope, List<String> deniedList) -> {
                                    this.showRationale(scope, deniedList);
                                }).onForwardToSettings((ForwardScope scope, List<String> deniedList) -> {
                                    this.showSettingsPrompt(scope, deniedList);
                                }).request((allGranted, grantedList, deniedList) -> {
                                    this.onPermissionResult(allGranted, grantedList, deniedList);
                                });
                    }
                }
            }

            // Shows PermissionX's reason dialog for the denied permissions, with the file access
            // rationale and the system OK and Cancel labels.
            public final void showRationale(ExplainScope scope, List<String> deniedList) {
                scope.showRequestReasonDialog(
                        deniedList,
                        getString(R.string.file_access_rationale),
                        getString(android.R.string.ok),
                        getString(android.R.string.cancel)
                );
            }

            // Used for permanently denied permissions; the dialog points the user to system
            // Settings, with a fixed English message.
            public final void showSettingsPrompt(ForwardScope scope, List<String> permanentlyDeniedList) {
                scope.showForwardToSettingsDialog(
                        permanentlyDeniedList,
                        "You need to allow necessary permissions in Settings manually",
                        getString(android.R.string.ok),
                        getString(android.R.string.cancel)
                );
            }

            // The picker opens only when every requested permission is granted; if any is denied,
            // a toast lists the denied ones.
            public final void onPermissionResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                if (allGranted) {

                    final Intent fileIntent;
                    if (Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
                        fileIntent = new Intent("com.sec.android.app.myfiles.PICK_DATA");
                        fileIntent.putExtra("CONTENT_TYPE", "*/*");
                        fileIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    }else{
                        String[] mimetypes = {"audio/mpeg", "audio/mp3", "audio/x-mpeg","audio/amr", "audio/x-wav", "audio/flac", "audio/opus", "audio/ogg"};
                        fileIntent = new Intent(Intent.ACTION_GET_CONTENT);
                        fileIntent.setType("*/*");
                        fileIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
                        fileIntent.addCategory(Intent.CATEGORY_OPENABLE);
                        fileIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                    }

                    // Start the Intent
                    if (fileIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                        // The chosen file comes back through onActivityResult with
                        // filePickRequestCode.
                        startActivityForResult(fileIntent, filePickRequestCode);
                    } else {
                        // Shown when resolveActivity finds no app that can handle the chosen
                        // intent.
                        Toast.makeText(getActivity().getApplicationContext(), R.string.file_picker_missing, Toast.LENGTH_LONG).show();
                    }
                } else {
                    // The denied list is shown through List.toString, for example
                    // "[android.permission.READ_MEDIA_AUDIO]".
                    Toast.makeText(getActivity().getApplicationContext(), "Permessi negati: " + deniedList.toString(), Toast.LENGTH_LONG).show();
                }
            }
        });

        /**
         * Removes/Displays all ads based on the billing state
         */
        if (BillingFlow.getInstance().isAdsRemoved()) {
            // With ads removed the banner view is hidden and the adView field stays null.
            binding.adsBinding.adView.setVisibility(View.GONE);
        } else {
            // The banner is loaded into the layout's ad view, keyed by R.id.adView5 and this class
            // name.
            adView = AdsManager.getInstance().loadBannerAd(binding.adsBinding.adView, weakReferenceActivity.get(), R.id.adView5, this.getClass().getName());
        }

        // Runs last, once the binding exists and the language lists and spinners are set up.
        setupViews();
        return root;
    }

    @Override
    public void onDestroy() {
        // Drops the pager adapter's cached fragment at index 4 so a fresh instance is built next
        // time.
        ViewPagerAdapter.clearCachedFragment(4);
        proxy = null;
        super.onDestroy();

        // The banner is destroyed here and also in onDestroyView, each time only if the binding is
        // still set.
        if (this.binding != null) {
            BaseAdView adViewP4 = this.binding.adsBinding.adView;
            if (adViewP4 != null) {
                adViewP4.destroy();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.binding != null) {
            BaseAdView adViewP4 = this.binding.adsBinding.adView;
            if (adViewP4 != null) {
                adViewP4.destroy();
            }
        }

        adView = null;
    }

    /**
     * Static accessors used by the spinner listeners to read the current language arrays at
     * selection time.
     */
    public static String[] getSourceLanguages(FragmentTab5 tab) {
        return tab.sourceLanguages;
    }

    public static String[] getTargetLanguages(FragmentTab5 tab) {
        return tab.targetLanguages;
    }

    /**
     * A non-static inner class, so it reaches the fragment's binding, transcribers and getString.
     * It takes path, source tag and target tag and returns {transcription, translation}.
     */
    public class TranscribeAudioTask extends AsyncTask<String, String, String[]> {
        public WeakReference<Context> weakReference;
        public AllProxy proxy;
        /**
         * hasError and errorMessage are written in doInBackground and read in onPostExecute;
         * AsyncTask makes those background writes visible on the UI thread.
         */
        public boolean hasError = false;
        public String errorMessage = "";

        public TranscribeAudioTask(Context context, AllProxy proxy) {
            this.weakReference = new WeakReference<>(context);
            this.proxy = proxy;
        }

        /**
         * Public wrapper around the protected publishProgress; each message must be integer text,
         * because onProgressUpdate parses it as a progress value.
         */
        public void reportProgress(String message) {
            publishProgress(message);
        }

        @Override
        public String[] doInBackground(String... strings) {
            // Slot 0 holds the transcription and slot 1 the translation; a slot whose step fails
            // stays null.
            String[] result = new String[2];
            String audioFile = strings[0];
            String bcp47From = strings[1];
            String bcp47To = strings[2];

            // The bar moves to 35 before transcription, 75 after it and 99 after translation, and
            // onPostExecute sets 100.
            reportProgress("35");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String transcriptionResult = transcriptGC.transcribe(bcp47From, new File(audioFile));

                reportProgress("75");

                // Reset on each run so a failure from an earlier run does not carry over.
                hasError = false;
                // Success requires all three: no failure flag, a null or blank error message, and
                // a non-null transcription.
                if ( !transcriptGC.hasFailed() &&
                        (transcriptGC.getErrorMessage() == null || transcriptGC.getErrorMessage().trim().length() == 0) && transcriptionResult != null) {
                    result[0] = transcriptionResult;
                    // The source language is the part of the tag before the first '-', for example
                    // "it-IT" becomes "it" and "fil-PH" becomes "fil".
                    String translationResult = proxy.translate(bcp47From.split("-")[0], bcp47To, transcriptionResult);
                    reportProgress("99");
                    // On a translation error the transcription is still kept in result[0], but
                    // onPostExecute shows only the snackbar, so neither text is updated.
                    if (!proxy.hasError()) {
                        result[1] = translationResult;
                    } else {
                        hasError = true;
                        errorMessage = proxy.getErrorMessage();
                    }
                } else {
                    hasError = true;
                    // When both the transcription and the error message are null, the generic
                    // empty-transcription string is used; otherwise the transcriber's own message
                    // is used.
                    if (transcriptionResult == null && transcriptGC.getErrorMessage() == null) {
                        errorMessage = getString(R.string.transcription_empty);
                    } else {
                        errorMessage = transcriptGC.getErrorMessage();
                    }
                }
            }else{
                // Same flow as the branch above, but using Transcript on devices below API 26.
                String transcriptionResult = transcript.transcribe(bcp47From, new File(audioFile));

                reportProgress("75");

                hasError = false;
                if ( !transcript.hasFailed() &&
                        (transcript.getErrorMessage() == null || transcript.getErrorMessage().trim().length() == 0) && transcriptionResult != null) {
                    result[0] = transcriptionResult;
                    String translationResult = proxy.translate(bcp47From.split("-")[0], bcp47To, transcriptionResult);
                    reportProgress("99");
                    if (!proxy.hasError()) {
                        result[1] = translationResult;
                    } else {
                        hasError = true;
                        errorMessage = proxy.getErrorMessage();
                    }
                } else {
                    hasError = true;
                    if (transcriptionResult == null && transcript.getErrorMessage() == null) {
                        errorMessage = getString(R.string.transcription_empty);
                    } else {
                        errorMessage = transcript.getErrorMessage();
                    }
                }
            }
            return result;
        }

        @Override
        public void onPostExecute(String[] res) {
            super.onPostExecute(res);
            reportProgress("100");

            if (!hasError) {
                // Both texts are replaced only when hasError is false.
                binding.transcriptionText.setText(res[0]);
                binding.translationText.setText(res[1]);
            } else {
                // The snackbar is anchored on the progress bar's view and shows errorMessage.
                Snackbar snack = Utils.makeSnackbar(binding.progressBar, errorMessage, Snackbar.LENGTH_LONG);
                snack.show();
            }
            // In both outcomes the bar is hidden and the chronometer stopped.
            binding.progressBar.setVisibility(View.GONE);
            binding.chronometer.stop();
        }

        @Override
        public void onProgressUpdate(String... text) {
            super.onProgressUpdate(text);
            // Integer.valueOf throws on text that is not a number, so every reportProgress value
            // must be integer text.
            binding.progressBar.setProgress(Integer.valueOf(text[0]));
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            // Hides the same progress UI as onPostExecute, since a cancelled task never reaches
            // it.
            binding.progressBar.setVisibility(View.GONE);
            binding.chronometer.stop();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            binding.progressBar.setVisibility(View.VISIBLE);
            // The base is reset to the current elapsed time so the chronometer counts from zero
            // for each task.
            binding.chronometer.setBase(SystemClock.elapsedRealtime());
            binding.chronometer.start();
        }
    }

}
