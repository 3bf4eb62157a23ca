/*
 * Stand-in for Google Mobile Ads, which no registry serves (see README.md): the key under which
 * a request carries the AdMob network's extras.
 */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
