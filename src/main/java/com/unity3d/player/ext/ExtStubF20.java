/*
 * An empty final class that declares no fields or methods.
 */
package com.unity3d.player.ext;

public final class ExtStubF20 {
}
