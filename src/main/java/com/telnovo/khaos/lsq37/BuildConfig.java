package com.telnovo.khaos.lsq37;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
