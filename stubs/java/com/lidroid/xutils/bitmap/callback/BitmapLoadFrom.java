// Stand-in for xUtils 2's BitmapLoadFrom, written for this project; not the original library.
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom { MEMORY_CACHE, DISK_CACHE, URI }
