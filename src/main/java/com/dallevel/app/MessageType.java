package com.dallevel.app;

/**
 * Kind of a short message to the user: Info for results, Error for failed requests.
 */
public enum MessageType {
    /**
     * DialogMessenger shows Error as a long toast and Info as a short one.
     */
    Info, Error
}
