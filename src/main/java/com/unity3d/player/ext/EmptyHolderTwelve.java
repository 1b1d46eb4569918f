/*
 * An empty final class: it declares no fields or methods.
 */
package com.unity3d.player.ext;

public final class EmptyHolderTwelve {}
