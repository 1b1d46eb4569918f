/*
 * Declares an empty final class with no fields, methods or state.
 */
package com.unity3d.player.ext;

public final class ExtStubKx {}
