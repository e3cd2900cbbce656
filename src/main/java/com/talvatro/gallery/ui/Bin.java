package com.talvatro.gallery.ui;

/**
 * Recycle Bin: HiddenActivity's screen over the app's private folder getFilesDir()/bin.
 */
public class Bin extends HiddenActivity {
    {
        title = "Recycle Bin";
        folder = "bin";
    }
}
