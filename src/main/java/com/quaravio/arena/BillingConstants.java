package com.quaravio.arena;

/**
 * Constants used when talking to the billing service.
 */
public final class BillingConstants {

    /**
     * Request ID used when no valid one is available.
     */
    public static long UNKNOWN_ID = -1;

}
