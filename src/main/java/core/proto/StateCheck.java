/*
 * Two independent yes-or-no queries: one for active, one for ready.
 */
package core.proto;

public interface StateCheck {
    boolean isActive();

    boolean isReady();
}
