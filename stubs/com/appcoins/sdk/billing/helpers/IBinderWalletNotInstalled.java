// Stand-in for the AppCoins placeholder binder handed over when no wallet is installed.
package com.appcoins.sdk.billing.helpers;

import android.os.Binder;

public class IBinderWalletNotInstalled extends Binder {
}
