package com.peltalia;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
