/*
 * Wraps the Android TextToSpeech engine as one lazily built shared instance: getInstance creates
 * it, and the engine's asynchronous start sets the static ready flag. speak() turns a code such as
 * "en" or "en-US" into a Locale, sets it on the engine, speaks the text and blocks on a latch
 * until its listener reports the end. saveAudio instead writes the speech to a WAV file in the
 * download folder and opens it when the engine is done, and falls back to copying a langs.mp3 from
 * the app's files directory when the language is missing or unsupported. Both install their
 * listener through setListener, which keeps one request current, so a new request releases any
 * speak() still waiting. release() stops and shuts down the engine and clears the shared instance,
 * so the next getInstance builds a fresh one.
 */
package it.fenvezo.theinterpreter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;
import android.widget.Toast;

import it.fenvezo.Utils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

public class TTSManager {

    /**
     * The one engine that every speak and saveAudio request shares; release() sets it to null, and
     * getInstance treats that as a reason to build a new manager.
     */
    public TextToSpeech tts=null;
    /**
     * Static, so it describes only the engine of the latest manager; it stays false until that
     * engine's onInit reports success.
     */
    public static boolean ready=false;
    public static boolean debug=false;

    /**
     * Held weakly so the manager does not keep a finished activity alive; get() can return null
     * once the context or activity is gone.
     */
    public WeakReference contextRef;
    public WeakReference activityRef;

    public static TTSManager instance = null;

    /**
     * The engine starts asynchronously, so the object can be used before onInit has run and
     * isReady() is still false.
     */
    public TTSManager(Context context, Activity activity) {
        contextRef=new WeakReference(context);
        activityRef=new WeakReference(activity);
        tts = new TextToSpeech((Context)contextRef.get(), new TextToSpeech.OnInitListener(){

            @Override
            public void onInit(int status) {
                // A status that is neither SUCCESS nor ERROR leaves ready as it was.
                if(status == TextToSpeech.SUCCESS){
                    Log.e("TTS INIT","TTS SUCCESS");
                    setReady(true);
                }
                else if (status == TextToSpeech.ERROR){
                    Log.e("TTS INIT","TTS ERROR");
                    setReady(false);
                }
            }});
    }

    /**
     * Returns its argument unchanged, which lets the caller use the new value directly.
     */
    public static boolean setReady(boolean ready){
        TTSManager.ready=ready;
        return ready;
    }

    /**
     * Does nothing when no manager exists, so calling it twice is harmless.
     */
    public static void release() {
        if(instance==null) return;
        if(instance.tts != null){
            try {
                // Stop comes before shutdown so that the current utterance is cut off first; an
                // exception from either is swallowed, and the instance is still cleared below.
                instance.stopSpeaking();
                instance.shutdownEngine();
                instance.tts = null;
            }catch (Exception e){}
        }
        instance.activityRef=null;
        instance.contextRef=null;
        // a speak() still waiting gets no callback from the engine shut down
        if (instance.speechEnded != null) instance.speechEnded.countDown();
        instance = null;
        ready = false;
    }

    /**
     * Synchronized so two threads cannot each build an engine. While a manager with a live engine
     * exists, the context and activity passed here are ignored.
     */
    public synchronized static TTSManager getInstance(Context context, Activity activity) {
        if(instance == null) instance = new TTSManager(context, activity);
        else if(instance.tts == null) instance = new TTSManager(context, activity);
        return instance;
    }

    public static boolean isReady(){
        return ready;
    }

    /** The wait of the speak() call whose listener is on the engine, or null. */
    public CountDownLatch speechEnded = null;

    /** Shows the saved file's path and opens it, on the UI thread. */
    public void showSavedFile(final File file) {
        ((Activity) activityRef.get()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText((Context)contextRef.get(),file.getPath(),Toast.LENGTH_LONG).show();
                ActivityUtils.getInstance().openAudioFile(file,(Context)activityRef.get() );
            }
        });
    }

    /**
     * Puts the listener on the shared engine, one request at a time: the wait of the speak() whose
     * listener it replaces ends, and wait (null for a saved file) becomes the current one.
     */
    public final synchronized void setListener(UtteranceProgressListener listener, CountDownLatch wait) {
        if (speechEnded != null) speechEnded.countDown();
        speechEnded = wait;
        tts.setOnUtteranceProgressListener(listener);
    }



    /**
     * Returns the download folder under external storage, creating it first if needed, for example
     * "<storage>/download".
     */
    public final String getDownloadDir(){
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        File sd =  Environment.getExternalStorageDirectory();
        File directory     = new File (sd.getAbsolutePath() + "/download");
        if (!directory.exists())
            directory.mkdirs();
        return directory.getAbsolutePath();
    }



    /**
     * Speaks the text and returns true only after the engine has finished the utterance. It returns
     * false for "la", for missing or unsupported languages, on a queueing error, and on any
     * exception such as a null lang.
     */
    public boolean speak(String lang, String text){

        try {
            if(lang.equals("la")){
                return false;
            }


            Locale locale = null;

            // Only the first two parts are used: "zh-CN" becomes Locale("zh","CN"), and "pt"
            // becomes Locale("pt").
            if(lang.indexOf("-")!=-1) {
                String parts[] = lang.split("-");
                locale = new Locale(parts[0], parts[1]);
            }
            else{
                locale = new Locale(lang);
            }

            // This check does not change the engine's language; setLanguage is called only in the
            // cases that report the locale as available.
            int result = tts.isLanguageAvailable(locale);

            switch (result) {

                case TextToSpeech.LANG_COUNTRY_AVAILABLE:
                case TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE:
                case TextToSpeech.LANG_AVAILABLE:
                    Log.d("TTS Manager", "SUPPORTED " + locale ) ;
                    tts.setLanguage(locale);

                    int speechStatus = 0;

                    // Counted down when the engine ends this utterance (its id is the text),
                    // however it ends, or when a later request replaces this listener.
                    final CountDownLatch ended = new CountDownLatch(1);
                    // The text itself is the utterance id passed to speak() below, which is why
                    // each callback compares the id with text.
                    setListener(new UtteranceProgressListener() {
                        @Override
                        public void onStart(String utteranceId) {
                        }
                        @Override
                        public void onDone(String utteranceId) {
                            if (utteranceId.equals(text)) ended.countDown();
                        }
                        @Override
                        public void onError(String utteranceId) {
                            if (utteranceId.equals(text)) ended.countDown();
                        }
                        @Override
                        public void onStop(String utteranceId, boolean interrupted) {
                            if (utteranceId.equals(text)) ended.countDown();
                        }
                    }, ended);


                    // built but not passed to speak()
                    Bundle params = new Bundle();
                    params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, 0.5f);
                    // QUEUE_FLUSH drops whatever the engine was saying, and that earlier
                    // utterance's listener has already been replaced by setListener above.
                    speechStatus = tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, text);


                    if (speechStatus == TextToSpeech.ERROR) {
                        Log.d("TTS Manager",lang + " " + text + " ERROR " ) ;
                    }
                    else {

                        // blocks until the engine has finished speaking; a cancelled task stops
                        // waiting
                        try {
                            // If the wait is interrupted the method still returns true, and the
                            // interrupt is not restored.
                            ended.await();
                        } catch (InterruptedException cancelled) {
                        }
                        return true;
                    }

                    // Reached only after a queueing error, so the method falls through to return
                    // false.
                    break;
                case TextToSpeech.LANG_MISSING_DATA:

                    String manufacturer = Build.MANUFACTURER;

                    // The manufacturer check uses contains, so any manufacturer name with LGE or
                    // LGU in it skips the install request.
                    if (manufacturer.contains("LGE") || manufacturer.contains("LGU")) {
                        // LG devices: no request to install the missing voice data
                    } else {



                        if(debug) Log.d("TTS Manager", "MISSING_DATA " + lang ) ;
                        if(debug) Log.d("TTS Manager", "require data..." + lang ) ;

                        // The install request is made only when online; either way speak() then
                        // returns false, so the text is not spoken in this call.
                        if(Utils.isOnline((Context)contextRef.get())){
                            ((Activity) activityRef.get()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText((Context)contextRef.get(), R.string.download_language_network, Toast.LENGTH_LONG).show();
                                }
                            });

                            Intent installIntent = new Intent();
                            installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                            ((Context)contextRef.get()).startActivity(installIntent);
                        }
                    }
                    break;

                case TextToSpeech.LANG_NOT_SUPPORTED:
                    Log.d("TTS Manager", "NOT SUPPORTED " + lang ) ;
                    break;
            }

        }
        catch(Exception e){
        }
        return false;
    }





    /**
     * Does not block: it queues synthesis to a file and returns, and the file is shown later by
     * the listener's onDone. For missing or unsupported languages it copies the cached mp3 instead
     * and shows a toast when even that fails.
     */
    public void saveAudio(String text, String lang){

        Locale locale = null;
        if(lang.indexOf("-")!=-1) {
            String parts[] = lang.split("-");
            locale = new Locale(parts[0], parts[1]);
        }
        else{
            locale = new Locale(lang);
        }

        HashMap<String, String> myHash = new HashMap<String, String>();
        myHash.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, text);

        // The bundle carries the text as utterance id, and the same text is also passed as the id
        // argument of synthesizeToFile.
        Bundle bundle = new Bundle();
        bundle.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, text);



        // A result outside the four handled cases does nothing at all.
        int result = tts.isLanguageAvailable(locale);

        File directory=null;


        int status = -1;

        switch (result) {



            case TextToSpeech.LANG_AVAILABLE: {

                if(debug) Log.d("TTS Manager", "saveAudio TextToSpeech.LANG_AVAILABLE TTS SUPPORTED for " + locale ) ;
                tts.setLanguage(locale);

                String saveFile = getDownloadDir();

                directory = new File(saveFile);
                directory.mkdirs();

                // For example lang "en" gives "en_audio_" + the sanitized text + "_" + a 14-digit
                // yyyyMMddHHmmss stamp + ".wav"; the stamp changes only once a second, so two
                // saves of the same text within one second get the same name.
                DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                Date date = new Date();
                String fileName = lang + "_audio_" +  Utils.sanitizeFileName(text) + "_"  + dateFormat.format(date) + ".wav";

                saveFile = directory.getAbsolutePath() + "/" + fileName;


                File myFile = new File(saveFile);

                // The listener replaces any earlier one on the shared engine. Its onDone shows
                // and opens the file once the engine has written it.
                setListener(new UtteranceProgressListener() {
                    // The null wait passed to setListener ends any speak() still blocked, because
                    // this listener replaces its listener.
                    @Override
                    public void onStart(String utteranceId){
                    }
                    @Override
                    public void onError(String utteranceId){
                    }
                    @Override
                    public void onDone(String utteranceId){
                        if(debug) Log.d("TTS Manager", "saveAudio Utterance done" ) ;
                        // the end of a speech of another text opens nothing
                        if (utteranceId.equals(text)) showSavedFile(myFile);
                    }
                    @Override
                    public void onAudioAvailable(java.lang.String utteranceId, byte[] audio){
                        if(debug) Log.d("TTS Manager", "saveAudio Available size:" +  audio.length ) ;
                    }
                }, null) ;

                // SUCCESS means the request was queued. The file is shown and opened by onDone,
                // once it is complete.
                status = tts.synthesizeToFile(text, bundle, myFile, text);

                // Any failure is reported only when debug is on; otherwise the caller gets no sign
                // of it.
                if(status==TextToSpeech.SUCCESS){
                    // shown and opened by onDone
                }
                else {
                    if(debug) Toast.makeText((Context)contextRef.get(),"Error on TTS :" + status,Toast.LENGTH_LONG).show();
                }
                break;
            }
            // Country-level matches take the same steps as LANG_AVAILABLE, under different
            // variable names.
            case TextToSpeech.LANG_COUNTRY_AVAILABLE:
            case TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE: {
                if(debug) Log.d("TTS Manager", "saveAudio TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE: TTS SUPPORTED for " + locale ) ;

                tts.setLanguage(locale);

                String saveFile = getDownloadDir();

                directory = new File(saveFile);
                directory.mkdirs();



                DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                Date date = new Date();
                String fileName = lang + "_audio_" +  Utils.sanitizeFileName(text) + "_"  + dateFormat.format(date) + ".wav";
                saveFile = directory.getAbsolutePath() + "/" + fileName;


                final File myFile1 = new File(saveFile);

                setListener(new UtteranceProgressListener() {
                    @Override
                    public void onStart(String utteranceId){
                    }
                    @Override
                    public void onError(String utteranceId){
                    }
                    @Override
                    public void onDone(String utteranceId){
                        if(debug) Log.d("TTS Manager", "saveAudio Utterance done" ) ;
                        // the end of a speech of another text opens nothing
                        if (utteranceId.equals(text)) showSavedFile(myFile1);
                    }
                    @Override
                    public void onAudioAvailable(java.lang.String utteranceId, byte[] audio){
                        if(debug) Log.d("TTS Manager", "saveAudio Available size:" +  audio.length ) ;
                    }
                }, null) ;
                int status1 = tts.synthesizeToFile(text, bundle, myFile1, text);
                if(status1==TextToSpeech.SUCCESS){
                    // shown and opened by onDone
                }
                else {
                    if(debug) Toast.makeText((Context)contextRef.get(),"Error on TTS :" +status1,Toast.LENGTH_LONG).show();
                }

                break;
            }
            // Both unusable cases try the cached recording, whatever language it was made for.
            case TextToSpeech.LANG_MISSING_DATA:
                if(!saveCachedAudio(text, lang)){
                    Toast.makeText((Context)contextRef.get(), R.string.no_read_option, Toast.LENGTH_LONG).show();
                }
                break;

            case TextToSpeech.LANG_NOT_SUPPORTED:
                if(!saveCachedAudio(text, lang)){
                    Toast.makeText((Context)contextRef.get(), R.string.no_read_option, Toast.LENGTH_LONG).show();
                }
                break;

        }

    }

    /**
     * Returns true only when langs.mp3 exists, is not empty and was copied and opened without an
     * exception.
     */
    public final boolean saveCachedAudio(String text, String lang) {
        File originFile = new File (((Context)contextRef.get()).getFilesDir().getPath() + "/" + "langs.mp3");

        if(debug) Log.d("TTS Manager", "saveAudioFromNetWork ############### " + ((Context)contextRef.get()).getFilesDir().getPath() + "/" + "langs.mp3" +" esiste = " +originFile.exists() + " size=" + originFile.length()  ) ;

        if(originFile.exists() && originFile.length()>0){
            //export this audio in a dir in sdcard
            DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            Date date = new Date();
            // Built like the WAV name in saveAudio but ending in ".mp3", for example
            // "en_audio_<text>_<14-digit stamp>.mp3".
            String fileName = lang + "_audio_" +  Utils.sanitizeFileName(text) + "_"  + dateFormat.format(date) + ".mp3";
            // The copy goes to the root of external storage, not to the download folder that
            // saveAudio uses.
            String saveTo = Environment.getExternalStorageDirectory().getAbsolutePath();
            File directory = new File(saveTo);
            directory.mkdirs();
            File copiedFile = new File (directory, fileName);
            try{

                Utils.copyFile(originFile, copiedFile);

                if(debug) Log.d("TTS Manager", "saveAudioFromNetWork ############### " + copiedFile.getAbsoluteFile() +" esiste = " + copiedFile.exists() + " size=" + copiedFile.length()) ;

                ActivityUtils.getInstance().openAudioFile(copiedFile, (Context)activityRef.get());

                return true;

            }
            catch(Exception e){
                // An exception from copying or opening is swallowed and reported only as false, so
                // saveAudio shows its toast.
                return false;
            }


        }
        return false;

    }



    /**
     * Acts on the shared instance's engine rather than on this object's own field, so it needs
     * instance to be set; release() calls it before clearing instance.
     */
    public void shutdownEngine() {
        if(instance.tts != null){
            instance.tts.shutdown();
        }
    }

    /**
     * Like shutdownEngine it uses instance's engine, and stop() makes the engine report the end of
     * the current utterance through the listener.
     */
    public void stopSpeaking() {
        if(instance.tts != null){
            instance.tts.stop();
        }
    }


}
