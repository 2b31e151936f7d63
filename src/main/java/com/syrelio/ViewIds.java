package com.syrelio;

/**
 * View ids the screens look up by name. Each is the resource id of the same name, so the layouts
 * declare them as @+id/adView and so on.
 */
public final class ViewIds {

    public static final int adView = R.id.adView;

    public static final int done = R.id.done;

    public static final int label = R.id.label;

    public static final int lifx = R.id.lifx;

    public static final int time = R.id.time;

    public static final int tips = R.id.tips;
}
