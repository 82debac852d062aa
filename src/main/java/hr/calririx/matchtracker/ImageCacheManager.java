/*
 * A single eagerly created instance wraps Volley's ImageLoader with an in-memory bitmap cache
 * keyed by URL. init must run first, as App.onCreate does, or getImageLoader returns null.
 */
package hr.calririx.matchtracker;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

/**
 * One image loader for the whole app, with its bitmaps kept in memory.
 */
public class ImageCacheManager {

    private static ImageCacheManager instance = new ImageCacheManager();

    private ImageLoader imageLoader;

    public static ImageCacheManager getInstance() {
        return instance;
    }

    public void init(RequestQueue requestQueue) {
        // sizeOf is not overridden, so the limit counts entries: at most 100 bitmaps stay,
        // whatever their size, and the least recently used is dropped first.
        final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(100);
        imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
