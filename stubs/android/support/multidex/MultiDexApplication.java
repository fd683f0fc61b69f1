// Stand-in for the support library's MultiDexApplication: a plain Application, since on Android 5+
// the platform loads every dex itself.
package android.support.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
