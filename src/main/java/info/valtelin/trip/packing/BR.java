package info.valtelin.trip.packing;

/**
 * Ids of the variables that the layouts bind.
 */
public class BR {
    public static final int trip = 11;
    public static final int viewModel = 20;
}
