package com.bellavio.shopkeeper;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
