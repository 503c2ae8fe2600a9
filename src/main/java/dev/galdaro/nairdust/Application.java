/*
 * Android application object; its startup only runs the platform's default initialization.
 */
package dev.galdaro.nairdust;

public class Application extends android.app.Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
