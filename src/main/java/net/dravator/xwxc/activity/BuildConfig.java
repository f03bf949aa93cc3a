package net.dravator.xwxc.activity;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
