/*
 * Declares an empty final class with no fields or methods.
 */
package com.unity3d.player.ext;

public final class PlaceholderSeven {
}
