/*
 * Serves the packing SQLite database to content resolvers. Query, insert, update and delete use
 * the first URI path segment directly as the table name. A second segment is read as a row _id and
 * merged into the caller's selection by buildSelection and buildSelectionArgs, which must be
 * applied together so the id binds to the leading placeholder. Every operation first runs
 * isCallerAllowed and throws SecurityException on refusal. Writes notify observers of the changed
 * URI, and query cursors watch the requested URI.
 */
package info.valtelin.trip.packing.data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Process;

import info.valtelin.trip.packing.util.Logger;

import java.util.List;

public class PackingContentProvider extends ContentProvider {
    /**
     * Opened once in onCreate and shared by every operation, so it is null until onCreate has run.
     */
    private SQLiteDatabase database;
    private PackingDatabaseHelper databaseHelper;
    /**
     * Match codes are read only by getType; the data methods never consult the matcher and take
     * the table name from the path as given.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        uriMatcher.addURI("info.valtelin.trip.packing.provider.packing", "item_master", 1);
        uriMatcher.addURI("info.valtelin.trip.packing.provider.packing", "item_master/#", 2);
        uriMatcher.addURI("info.valtelin.trip.packing.provider.packing", "activity", 3);
        uriMatcher.addURI("info.valtelin.trip.packing.provider.packing", "activity/#", 4);
        uriMatcher.addURI("info.valtelin.trip.packing.provider.packing", "category", 9);
        uriMatcher.addURI("info.valtelin.trip.packing.provider.packing", "category/#", 10);
        uriMatcher.addURI("info.valtelin.trip.packing.provider.packing", "trip", 5);
        uriMatcher.addURI("info.valtelin.trip.packing.provider.packing", "trip/#", 6);
        uriMatcher.addURI("info.valtelin.trip.packing.provider.packing", "checklist", 7);
        uriMatcher.addURI("info.valtelin.trip.packing.provider.packing", "checklist/#", 8);
    }

    /**
     * Returns the selection unchanged for a one-segment path such as category. Otherwise it
     * prefixes an _id placeholder: trip/5 with "status = ?" becomes "_id = ?  AND (status = ?)".
     * The parentheses keep an OR in the caller's clause from escaping the id filter.
     */
    private String buildSelection(Uri uri, String selection) {
        List<String> pathSegments = uri.getPathSegments();
        if (pathSegments.size() == 1) {
            return selection;
        }
        String idSelection = "_id = ? ";
        if (selection != null) {
            idSelection = idSelection + " AND (" + selection + ")";
        }
        return idSelection;
    }

    /**
     * Mirrors buildSelection: for trip/5 with args {"1"} it returns {"5","1"}, putting the id
     * first to match the leading _id placeholder. With null or empty args it returns just {"5"},
     * and segments past the second are ignored.
     */
    private String[] buildSelectionArgs(Uri uri, String[] selectionArgs) {
        List<String> pathSegments = uri.getPathSegments();
        if (pathSegments.size() == 1) {
            return selectionArgs;
        }
        if (selectionArgs == null || selectionArgs.length == 0) {
            return new String[]{pathSegments.get(1)};
        }
        String[] idSelectionArgs = new String[(selectionArgs.length + 1)];
        idSelectionArgs[0] = pathSegments.get(1);
        System.arraycopy(selectionArgs, 0, idSelectionArgs, 1, selectionArgs.length);
        return idSelectionArgs;
    }

    // Callers from other processes must be signed with this app's signature.
    private boolean isCallerAllowed() {
        int myPid = Process.myPid();
        int callingPid = Binder.getCallingPid();
        boolean allowed = true;
        // Calls from this app's own process skip the signature check.
        if (myPid == callingPid) {
            return true;
        }
        // Without a context the package manager cannot be reached, so the caller is refused.
        if (getContext() == null) {
            return false;
        }
        Logger.logWarning("\u7f72\u540d\u60c5\u5831\u304c\u4e00\u81f4\u3057\u3066\u3044\u308b\u304b\u78ba\u8a8d\u3057\u307e\u3059");
        PackageManager packageManager = getContext().getPackageManager();
        String packageName = getContext().getPackageName();
        // Above API 19 the check compares against the package name from getCallingPackage; older
        // releases compare by UID. Any result other than 0, the match code, refuses the caller,
        // and that includes an unknown package.
        if (Build.VERSION.SDK_INT > 19) {
            if (packageManager.checkSignatures(packageName, getCallingPackage()) != 0) {
                allowed = false;
            }
        } else if (packageManager.checkSignatures(Process.myUid(), Binder.getCallingUid()) != 0) {
            allowed = false;
        }
        return allowed;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (isCallerAllowed()) {
            selectionArgs = buildSelectionArgs(uri, selectionArgs);
            // The arguments rebuilt just above line up with the id placeholder that buildSelection
            // adds here. A null selection on a one-segment path deletes every row of the table.
            int deletedCount = this.database.delete(uri.getPathSegments().get(0), buildSelection(uri, selection), selectionArgs);
            // Observers are notified on the requested URI even when no row was deleted.
            getContext().getContentResolver().notifyChange(uri, null);
            return deletedCount;
        }
        throw new SecurityException();
    }

    @Override
    public String getType(Uri uri) {
        // Whole-table paths map to a dir type and paths ending in a numeric id map to an item
        // type.
        int match = uriMatcher.match(uri);
        if (match == 1) {
            return "vnd.android.cursor.dir/vnd.tiworkitem_master";
        }
        if (match == 2) {
            return "vnd.android.cursor.item/vnd.tiworkitem_master";
        }
        if (match == 3) {
            return "vnd.android.cursor.dir/vnd.tiworkactivity";
        }
        if (match != 4) {
            if (match == 9) {
                return "vnd.android.cursor.dir/vnd.tiworkcategory";
            }
            if (match == 10) {
                return "vnd.android.cursor.item/vnd.tiworkcategory";
            }
            if (match == 5) {
                return "vnd.android.cursor.dir/vnd.tiworktrip";
            }
            if (match == 6) {
                return "vnd.android.cursor.item/vnd.tiworktrip";
            }
            if (match == 7) {
                return "vnd.android.cursor.dir/vnd.tiworkchecklist";
            }
            if (match == 8) {
                return "vnd.android.cursor.item/vnd.tiworkchecklist";
            }
            // Any path not registered in the static block, including extra segments, is rejected
            // here.
            throw new IllegalArgumentException("unknown uri: " + uri);
        }
        return "vnd.android.cursor.item/vnd.tiworkactivity";
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        if (isCallerAllowed()) {
            // insertOrThrow raises SQLException on a failed insert instead of returning -1. The
            // new row id is appended to the URI, so an insert on checklist that gets id 12 yields
            // checklist/12.
            Uri rowUri = ContentUris.withAppendedId(uri, this.database.insertOrThrow(uri.getPathSegments().get(0), null, contentValues));
            // Observers are notified on the new row's URI rather than on the table URI that was
            // passed in.
            getContext().getContentResolver().notifyChange(rowUri, null);
            return rowUri;
        }
        throw new SecurityException();
    }

    @Override
    public boolean onCreate() {
        this.databaseHelper = new PackingDatabaseHelper(getContext());
        // Opening for writing runs the helper's onCreate or onUpgrade when needed; a null database
        // makes the provider report failed creation.
        this.database = this.databaseHelper.getWritableDatabase();
        return this.database != null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (isCallerAllowed()) {
            // A missing limit parameter gives null, meaning no row limit, and distinct is on only
            // when the parameter reads "true" in any case.
            String limit = uri.getQueryParameter("limit");
            boolean distinct = "true".equalsIgnoreCase(uri.getQueryParameter("distinct"));
            Cursor cursor = this.database.query(distinct, uri.getPathSegments().get(0), projection, buildSelection(uri, selection), buildSelectionArgs(uri, selectionArgs), null, null, sortOrder, limit);
            // The cursor watches the queried URI, so notifyChange from the write methods can
            // prompt a requery.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
            return cursor;
        }
        throw new SecurityException();
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        if (isCallerAllowed()) {
            // Observers are notified below even when no row matched.
            int updatedCount = this.database.update(uri.getPathSegments().get(0), contentValues, buildSelection(uri, selection), buildSelectionArgs(uri, selectionArgs));
            getContext().getContentResolver().notifyChange(uri, null);
            return updatedCount;
        }
        throw new SecurityException();
    }
}
