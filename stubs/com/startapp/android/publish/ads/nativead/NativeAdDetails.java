// Stand-in for one StartApp native ad (no ad network here, so none is ever received).
package com.startapp.android.publish.ads.nativead;

import android.content.Context;
import android.graphics.Bitmap;

public interface NativeAdDetails {

	Bitmap getImageBitmap();

	void sendImpression(Context context);

	void sendClick(Context context);
}
