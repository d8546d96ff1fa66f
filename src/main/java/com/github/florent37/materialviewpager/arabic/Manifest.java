package com.github.florent37.materialviewpager.arabic;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    /**
     * Permission name string; must match the one declared in the manifest.
     */
    public final static class permission {
        public final static String C2D_MESSAGE = "com.peltatix.learnenglish.permission.C2D_MESSAGE";
    }
}
