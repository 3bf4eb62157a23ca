/*
 * Declares one no-argument refresh() callback for types that can be told to refresh.
 */
package info.valtelin.trip.packing.activities;

public interface Refreshable {
    void refresh();
}
