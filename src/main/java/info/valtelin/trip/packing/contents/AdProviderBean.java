/*
 * Serializable holder for an ad provider's name and URL, both public fields.
 */
package info.valtelin.trip.packing.contents;

import java.io.Serializable;

public class AdProviderBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String url;
}
