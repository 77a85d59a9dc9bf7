/*
 * Dagger module that provides a singleton FontCache and two named singleton typefaces, medium and
 * light, loaded from font asset paths through that cache.
 */
package com.dorratia.stackoverflow.core;

import android.app.Application;
import android.graphics.Typeface;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
public class StyleModule {

  @Provides
  @Singleton
  FontCache provideFontCache(Application app){
    FontCache cache = FontCache.getInstance(app);
    return cache;
  }

  @Named("Roboto-Medium")
  @Singleton
  @Provides
  Typeface provideTypefaceMedium(FontCache cache){
    // Injected where @Named("Roboto-Medium") is requested; the cache comes from provideFontCache.
    return cache.getTypefaceFromCache("fonts/Roboto-Medium.ttf");
  }

  @Named("Roboto-Light")
  @Singleton
  @Provides
  Typeface provideTypefaceLight(FontCache cache){
      return  cache.getTypefaceFromCache("fonts/Roboto-Light.ttf");
  }


}
