/*
 * Subclasses the support-library FileProvider unchanged, under this package's class name.
 */
package com.norvofen.union.extend.util;

public class FileProvider extends android.support.v4.content.FileProvider
{

}
