/*
 * Issues random nonces and remembers which ones are outstanding. Purchase data is accepted only if
 * its nonce is one of them. An accepted nonce is released, so the same payload is refused a second
 * time.
 */
package com.quaravio.arena;

import java.security.SecureRandom;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseVerifier {
    private static final SecureRandom random = new SecureRandom();
    private static final HashSet usedNonces = new HashSet();

    public static long generateNonce() {
        long nonce;
        // Draws again until the value is not already outstanding.
        do {
            nonce = random.nextLong();
        } while (usedNonces.contains(Long.valueOf(nonce)));
        usedNonces.add(Long.valueOf(nonce));
        return nonce;
    }

    public static PurchaseData verifyPurchase(String signedData, String signature) {
        if (signedData == null) {
            return null;
        }       
        try {
            JSONObject json = new JSONObject(signedData);

            // Only accept data that carries a nonce issued by generateNonce()
            long nonce = json.optLong("nonce");
            // optLong gives 0 when the key is absent, so such data passes only if 0 happens to be
            // outstanding.
            if (!usedNonces.contains(Long.valueOf(nonce))) {
                return null;
            }
            // The nonce is released before the payload is parsed, so a JSONException in
            // PurchaseData still consumes it.
            releaseNonce(nonce);             

            return new PurchaseData(signedData, signature);
            
        } catch (JSONException e) {
            e.printStackTrace();         
        }
        return null;
    }

    public static void releaseNonce(long n) {
        usedNonces.remove(Long.valueOf(n));
    }
}
