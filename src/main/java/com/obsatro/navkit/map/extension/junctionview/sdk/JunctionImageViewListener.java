package com.obsatro.navkit.map.extension.junctionview.sdk;

/**
 * Told whether the junction image view shows a valid junction.
 */
public interface JunctionImageViewListener {
    void onJunctionImageViewChanged(boolean validState);
}
