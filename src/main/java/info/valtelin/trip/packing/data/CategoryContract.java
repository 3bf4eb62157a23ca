/*
 * Exposes the content URI for the category table served by PackingContentProvider, with
 * BaseColumns' _id column name.
 */
package info.valtelin.trip.packing.data;

import android.net.Uri;
import android.provider.BaseColumns;

public class CategoryContract implements BaseColumns {
    public static final Uri contentUri = Uri.parse("content://info.valtelin.trip.packing.provider.packing/category");
}
