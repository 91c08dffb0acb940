// Stand-in for the StartApp SDK (an ad service).
package com.startapp.android.publish.adsCommon;

public class Ad {
}
