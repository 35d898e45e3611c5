/*
 * A task that, when run, hands the wrapped activity, its callback and the task's inherited
 * timestamp to the proxy's service.
 */
package core.proto;

import android.app.Activity;

import wrapper.ObjectWrapper;

final class ActivityTask extends ServiceProxy.BaseTask
{
    private final ServiceProxy.TaskOwner outer;
    private final Activity activity;
    private final Callback callback;

    ActivityTask(ServiceProxy.TaskOwner outer, Activity activity, Callback callback)
    {
        // BaseTask is an inner class of ServiceProxy, so its constructor needs an enclosing proxy
        // instance, supplied through this qualified super call.
        outer.proxy.super();
        this.outer = outer;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    final void run()
    {
        outer.proxy.service.notifyActivity(ObjectWrapper.wrap(activity), callback, timestamp);
    }
}
