// Stand-in for xUtils 2's BitmapDisplayConfig (no settings), written for this project; not the original library.
package com.lidroid.xutils.bitmap;

public class BitmapDisplayConfig {
}
