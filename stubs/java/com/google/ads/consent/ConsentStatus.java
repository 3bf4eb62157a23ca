/*
 * Stand-in for the Consent SDK, which no registry serves (see README.md).
 */
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
