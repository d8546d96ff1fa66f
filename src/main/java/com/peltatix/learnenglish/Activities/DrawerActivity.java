package com.peltatix.learnenglish.Activities;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the screens with the navigation drawer.
 */
public class DrawerActivity extends AppCompatActivity {
}
