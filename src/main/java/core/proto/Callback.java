package core.proto;

/**
 * What the service answers to; handed to it with each activity.
 */
interface Callback {
}
