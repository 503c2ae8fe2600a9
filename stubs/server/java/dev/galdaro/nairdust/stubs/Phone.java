// Stand-in for the phone that hosts the app: it runs the app in Robolectric, the app's host here, as
// a phone would. It starts the stand-in server, points the proxy setting at it, grants the location
// permission, puts the phone at a latitude,longitude, launches MainActivity and prints what the main
// screen shows. It is the README's start, not a test.
package dev.galdaro.nairdust.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import dev.galdaro.nairdust.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Phone {

    /** args[0]: latitude,longitude of the phone. */
    public static void main(String[] args) {
        System.setProperty("phone", args[0]);
        Result result = new JUnitCore().run(Phone.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Grants the location permission and gives every location provider this fix. */
    public static void placePhone(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = app.getSystemService(LocationManager.class);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    @Test
    public void start() throws Exception {
        StubServer.proxy();
        String[] at = System.getProperty("phone").split(",");
        placePhone(Double.parseDouble(at[0]), Double.parseDouble(at[1]));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("\n== main screen at " + at[0] + "," + at[1] + " ==");
        show(activity.getWindow().getDecorView().findViewById(dev.galdaro.nairdust.R.id.swipeRefreshLayout));
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void show(View view) {
        if (view.getId() != View.NO_ID) {
            String line = view.getResources().getResourceEntryName(view.getId()) + ": ";
            if (view instanceof TextView) {
                line += ((TextView) view).getText().toString().replace("\n", " / ");
            } else if (view instanceof ImageView) {
                line += drawable(view, ((ImageView) view).getDrawable());
            } else {
                line += (view.getVisibility() == View.VISIBLE ? "shown" : "hidden") + " " + drawable(view, view.getBackground());
            }
            System.out.println(line);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The drawable resource's name, or "" for none. */
    public static String drawable(View view, Drawable drawable) {
        return drawable == null || shadowOf(drawable).getCreatedFromResId() == 0 ? ""
                : view.getResources().getResourceEntryName(shadowOf(drawable).getCreatedFromResId());
    }
}
