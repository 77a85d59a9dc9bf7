/*
 * Holds one reflected Gson Type per response class, each for Wrapper<X>. An anonymous TypeToken
 * subclass keeps the type argument X, which Wrapper.class alone would lose to erasure. These Types
 * are passed to createApiTask so each response decodes into its matching class.
 */
package com.dorratia.stacman.extensions;

import com.google.gson.reflect.TypeToken;
import com.dorratia.stacman.Wrapper;

import java.lang.reflect.Type;

final class Types {
    /**
     * The empty braces create the anonymous subclass, whose generic superclass TypeToken reads.
     */
    public static final Type Feed = new TypeToken<Wrapper<Feed>>() {
    }.getType();
    public static final Type GoogleLogin = new TypeToken<Wrapper<GoogleLogin>>() {
    }.getType();
    public static final Type FacebookLogin = new TypeToken<Wrapper<FacebookLogin>>() {
    }.getType();
    public static final Type StackExchangeLogin = new TypeToken<Wrapper<StackExchangeLogin>>() {
    }.getType();
    public static final Type RegistrationChallenge = new TypeToken<Wrapper<RegistrationChallenge>>() {
    }.getType();
    public static final Type AnonymousLogin = new TypeToken<Wrapper<AnonymousLogin>>() {
    }.getType();
    public static final Type StackExchangeRegistrationResult = new TypeToken<Wrapper<StackExchangeRegistrationResult>>() {
    }.getType();
    public static final Type UserCreation = new TypeToken<Wrapper<UserCreation>>() {
    }.getType();
    /**
     * The field name differs from the class it decodes: Preferences maps to PreferencesResult.
     */
    public static final Type Preferences = new TypeToken<Wrapper<PreferencesResult>>() {
    }.getType();
    public static final Type ImageUpload = new TypeToken<Wrapper<ImageUpload>>() {
    }.getType();
    public static final Type TagPreference = new TypeToken<Wrapper<TagPreference>>() {
    }.getType();
}
