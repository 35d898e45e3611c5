package core.proto;

import wrapper.ObjectWrapper;

/**
 * Runs tasks against the service that its caller hands in.
 */
class ServiceProxy {
    /**
     * The receiving side, supplied by the caller.
     */
    interface Service {
        void notifyActivity(ObjectWrapper activity, Callback callback, long timestamp);
    }

    final Service service;

    ServiceProxy(Service service) {
        this.service = service;
    }

    /**
     * A unit of work for this proxy, stamped with the time it was made.
     */
    abstract class BaseTask {
        final long timestamp = System.currentTimeMillis();

        abstract void run();
    }

    /**
     * Ties a task to the proxy it belongs to.
     */
    static final class TaskOwner {
        final ServiceProxy proxy;

        TaskOwner(ServiceProxy proxy) {
            this.proxy = proxy;
        }
    }
}
