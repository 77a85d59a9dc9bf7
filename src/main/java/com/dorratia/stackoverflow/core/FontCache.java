package com.dorratia.stackoverflow.core;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Every cached font is loaded by the constructor, and getTypefaceFromCache returns null for any
 * other path.
 */
public class FontCache {

    private static FontCache sInstance;
    private static HashMap<String, Typeface> mTypefaceCache;

    /**
     * Gets the TF Cache object and initializes it if needed
     *
     * @param ctx Your application context
     * @return TF Cache
     */
    public static FontCache getInstance(Context ctx) {
        // The context is needed only on first creation and is ignored afterwards.
        if(sInstance == null) {
            sInstance = new FontCache(ctx);
        }
        return sInstance;
    }

    /**
     * Gets the TF Cache object and doesn't initialize it -- initialization
     * must be done in the other getInstance()
     *
     * @return TF Cache object (must be initialized)
     */
    public static FontCache getInstance() {
        if(sInstance == null) {
            throw new RuntimeException("Don't call FontCache.getInstance() without calling FontCache.getInstance(Context) first.");
        }
        return sInstance;
    }

    /**
     * Preloading here means mTypefaceCache is never null once an instance exists.
     */
    private FontCache(Context ctx) {
        // Do font initialization in here to cache.
        getTypefaceByPath(ctx, "fonts/Roboto-Medium.ttf");
        getTypefaceByPath(ctx, "fonts/Roboto-Light.ttf");
    }

    /**
     * The asset is read at most once per path, and later calls return the stored Typeface.
     */
    private Typeface getTypefaceByPath(Context ctx, String path) {
        Typeface tf;

        if(mTypefaceCache != null && mTypefaceCache.containsKey(path)) {
            tf = mTypefaceCache.get(path);
        } else {
            if(mTypefaceCache == null) {
                mTypefaceCache = new HashMap<>();
            }

            tf = Typeface.createFromAsset(ctx.getAssets(), path);
            mTypefaceCache.put(path, tf);
        }

        return tf;
    }

    public Typeface getTypefaceFromCache(String path) {
        return mTypefaceCache.containsKey(path) ? mTypefaceCache.get(path) : null;
    }

}
