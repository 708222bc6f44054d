/*
 * Dispatches lifecycle events to IntepreterApplication in the generated-adapter form
 * androidx.lifecycle uses. Only ON_START is forwarded, to onMoveToForeground. Passes for ANY
 * events do nothing, and when a logger is supplied it must approve the call first.
 */
package it.fenvezo.theinterpreter;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class IntepreterApplication_LifecycleAdapter implements GeneratedAdapter {
    public final IntepreterApplication app;

    public IntepreterApplication_LifecycleAdapter(IntepreterApplication app) {
        this.app = app;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
                app.onMoveToForeground();
            }
        }
    }
}
