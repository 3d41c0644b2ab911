package com.zaltevio.tit.supercleaner;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
