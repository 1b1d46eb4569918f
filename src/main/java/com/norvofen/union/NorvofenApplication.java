package com.norvofen.union;

import android.app.Application;

/**
 * Base application of the SDK; the game's and the demo's applications extend it.
 */
public class NorvofenApplication extends Application {
}
