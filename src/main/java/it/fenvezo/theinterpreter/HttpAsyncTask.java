/*
 * Runs the proxy's init with a context and user-agent string on a background thread and ignores
 * the result. FragmentTab5 starts it once on the serial executor so that later tasks run after
 * init.
 */
package it.fenvezo.theinterpreter;

import android.content.Context;
import android.os.AsyncTask;

import com.zenvilio.driver.AllProxy;

import java.lang.ref.WeakReference;

public class HttpAsyncTask extends AsyncTask<String, Void, String> {

    /**
     * Held weakly; if the context has been collected before the task runs, init receives null.
     */
    public final WeakReference<Context> ctx;
    public String userAg;
    public AllProxy proxy;
    public static final String logTag= "##### " + HttpAsyncTask.class.getName();

    public HttpAsyncTask(Context context, AllProxy proxy, String userAg) {
        this.ctx = new WeakReference<Context>(context);
        this.proxy = proxy;
        this.userAg = userAg;
    }

    @Override
    public void onPostExecute(String result) {

    }

    @Override
    public String doInBackground(String... args) {
        proxy.init(ctx.get(), userAg);

        return "";
    }
}
