/*
 * Stand-in for AndroidEventBus (org.simple.eventbus), which no registry serves.
 */
package org.simple.eventbus;

/**
 * MAIN delivers on the main thread, POST on the posting thread, ASYNC on a worker thread.
 */
public enum ThreadMode {
    MAIN, POST, ASYNC
}
