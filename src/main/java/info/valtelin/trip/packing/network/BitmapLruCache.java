/*
 * Provides an in-memory bitmap cache for Volley's ImageLoader, keyed by request URL and sized by
 * bytes rather than item count; a flag passed at construction can turn both reads and writes off.
 */
package info.valtelin.trip.packing.network;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapLruCache implements ImageLoader.ImageCache {

    public static final Object cacheLock = new Object();

    private LruCache<String, Bitmap> cache;

    private boolean enabled = false;

    public BitmapLruCache(boolean useCache) {
        synchronized (cacheLock) {
            this.enabled = useCache;
            if (cache == null) {
                int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
                // The limit is an eighth of the maximum heap in kilobytes, to match sizeOf's
                // kilobyte units. For a 256 MB heap, 262144 KB gives a 32768 KB limit.
                int cacheSize = maxMemory / 8;
                cache = new LruCache<String, Bitmap>(cacheSize) {
                    @Override
                    protected int sizeOf(String key, Bitmap bitmap) {
                        // The cache size will be measured in kilobytes rather than
                        // number of items.
                        return bitmap.getByteCount() / 1024;
                    }
                };
            }
        }
    }

    @Override
    public Bitmap getBitmap(String url) {
        // When the cache is disabled, every lookup misses and putBitmap discards the bitmap, so
        // images are always fetched again.
        if (enabled) {
            return cache.get(url);
        }
        return null;
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        if (enabled) {
            cache.put(url, bitmap);
        }
    }
}
