package core.proto;

final class Providers {
    private Providers() {
    }

    /**
     * Each call returns the same captured reference, including null.
     */
    static <T> Provider<T> ofInstance(final T instance) {
        return new Provider<T>() {
            @Override
            public T get() {
                return instance;
            }
        };
    }

    /**
     * The first get() asks the delegate; every later call returns that same value.
     */
    static <T> Provider<T> memoize(final Provider<T> delegate) {
        return new Provider<T>() {
            private boolean computed;
            private T value;

            // Synchronized, so concurrent first calls ask the delegate only once. The computed
            // flag rather than a null check lets a null result be cached too.
            @Override
            public synchronized T get() {
                if (!computed) {
                    value = delegate.get();
                    computed = true;
                }
                return value;
            }
        };
    }
}
