/*
 * Launches MainActivity under Robolectric at chosen phone positions and checks what its screen
 * shows, plus the toasts, dialogs and intents it raises. Before every test, StubServer.proxy
 * routes the app's requests to the local server. Phone.placePhone then grants the location
 * permission and sets the GPS fix before launch, because the screen is checked right after setup
 * returns. Tests that call launch without placePhone run with no location permission unless they
 * grant it themselves.
 */
package dev.galdaro.nairdust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dev.galdaro.nairdust.stubs.Phone;
import dev.galdaro.nairdust.stubs.StubServer;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * MainActivity as the host runs it, against the stand-in server of stubs/ and its data: each
 * place below is a station's position there.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Latitude comes first, then longitude, the order in which launchAt hands them to
     * Phone.placePhone.
     */
    private static final double[] SEOUL_JUNGGU = {37.5643, 126.9750};
    private static final double[] SUWON = {37.2720, 127.0290};
    private static final double[] CHEONGJU = {36.6390, 127.4890};
    private static final double[] BUSAN_YEONSAN = {35.1820, 129.0800};
    private static final double[] BUSAN_GWANGAN = {35.1570, 129.1130};
    private static final double[] GWANGJU_CHIPYEONG = {35.1520, 126.8490};

    /**
     * Runs before every test, since each launch sends its requests during start-up and those must
     * already go through the proxy set here.
     */
    @Before
    public void startServer() throws Exception {
        StubServer.proxy();
    }

    /**
     * setup drives the activity through create, start and resume, so everything the activity does
     * on start-up has run by the time this returns.
     */
    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The fix must be placed before launch; a fix placed afterwards has no effect until a refresh,
     * as refreshesByTheButtonAndByPullingDown shows.
     */
    private static MainActivity launchAt(double[] place) {
        Phone.placePhone(place[0], place[1]);
        return launch();
    }

    /**
     * A ClassCastException here means the id does not belong to a TextView.
     */
    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The four forecast cards in screen order, used to compare all of them in one assertion.
     */
    private static String[] forecast(MainActivity activity) {
        return new String[]{text(activity, R.id.txtTomorrow1), text(activity, R.id.txtTomorrow2),
                text(activity, R.id.txtTomorrow3), text(activity, R.id.txtTomorrow4)};
    }

    @Test
    public void launchesWithItsLayoutAndApplication() {
        MainActivity activity = launchAt(SEOUL_JUNGGU);

        assertTrue(activity.getApplication() instanceof Application);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.app_main).getVisibility());
        assertTrue(activity.findViewById(R.id.swipeRefreshLayout) instanceof SwipeRefreshLayout);
    }

    /**
     * Each card joins a label, the value with its unit, and a grade word with newlines; SO2 here
     * shows only a dash after its label, with no unit or grade.
     */
    @Test
    public void showsTheNearestStationsReadings() {
        MainActivity activity = launchAt(SEOUL_JUNGGU);

        assertEquals("근처 측정소\n중구(0.0km)", text(activity, R.id.txtmangName));
        assertEquals("보통", text(activity, R.id.txtStatus));
        assertEquals("보통 날이예요 :)", text(activity, R.id.txtText));
        assertEquals("background_no", Phone.drawable(activity.findViewById(R.id.app_main),
                activity.findViewById(R.id.app_main).getBackground()));
        assertEquals("미세먼지 농도\n45㎍/㎥\n보통", text(activity, R.id.txtpm10Value));
        assertEquals("초미세먼지\n22㎍/㎥\n보통", text(activity, R.id.txtPm25Value));
        assertEquals("통합대기환경지수\n81\n보통", text(activity, R.id.txtKhaiValue));
        assertEquals("오존\n0.028ppm\n좋음", text(activity, R.id.txto3Value));
        assertEquals("이산화질소\n0.036ppm\n보통", text(activity, R.id.txtno2Value));
        assertEquals("일산화탄소\n0.5ppm\n좋음", text(activity, R.id.txtcoValue));
        assertEquals("아황산가스\n-", text(activity, R.id.txtso2Value));
        assertEquals("업데이트 : 2026-12-17 14:00", text(activity, R.id.txtupd_time));
    }

    /**
     * Here the nearest station has no PM10, so the screen falls back to the second one, 4.1km
     * away.
     */
    @Test
    public void takesTheSecondStationWhenTheFirstHasNoPm10() {
        MainActivity activity = launchAt(BUSAN_YEONSAN);

        assertEquals("근처 측정소\n광안동(4.1km)", text(activity, R.id.txtmangName));
        assertEquals("미세먼지 농도\n160㎍/㎥\n매우나쁨", text(activity, R.id.txtpm10Value));
        activity.findViewById(R.id.txtmangName).performClick();
        // The map opens at the shown station's position, BUSAN_GWANGAN, not at the phone's own
        // fix.
        assertEquals("geo:35.1570,129.1130", shadowOf(activity).getNextStartedActivity().getDataString());

        // 광주: the second station has no PM10 either, but PM2.5: its cards show and the rest follows
        MainActivity gwangju = launchAt(GWANGJU_CHIPYEONG);
        assertEquals("근처 측정소\n농성동(3.6km)", text(gwangju, R.id.txtmangName));
        assertEquals("미세먼지 농도\n-", text(gwangju, R.id.txtpm10Value));
        assertEquals("초미세먼지\n40㎍/㎥\n나쁨", text(gwangju, R.id.txtPm25Value));
        // The weather line still fills in even when PM10 is missing.
        assertEquals("구름많음  4.6℃", text(gwangju, R.id.txtSky));
    }

    @Test
    public void toastsWhenNoStationIsNear() {
        // A point with no station near it in the data, so the search finds none and only the toast
        // below shows.
        launchAt(new double[]{35.6800, 139.6900});

        assertEquals("에어코리아 네트워크 오류", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The region names appear inside brackets on the line after the label, separated by single
     * spaces.
     */
    @Test
    public void showsTheAreaName() {
        MainActivity activity = launchAt(CHEONGJU);

        assertEquals("현재 위치\n(청주시 상당구 성안동)", text(activity, R.id.txtArea));
    }

    @Test
    public void showsTomorrowsForecastForACityAndForAProvince() {
        // 서울 gives slots 1 to 6 the codes 04 01 02 03 04 01: only 3 to 6 are shown
        MainActivity seoul = launchAt(SEOUL_JUNGGU);
        // Slots 3 to 6 carry 02, 03, 04 and 01, so the test expects 02 to read 보통, 03 나쁨, 04 매우 나쁨
        // and 01 좋음.
        assertEquals("[보통, 나쁨, 매우 나쁨, 좋음]", Arrays.toString(forecast(seoul)));
        // The second card shows slot 4, coded 03 and read 나쁨, and its image is expected to be
        // bad2.
        assertEquals("bad2", Phone.drawable(seoul.findViewById(R.id.imgTomorrow2),
                ((ImageView) seoul.findViewById(R.id.imgTomorrow2)).getDrawable()));

        // Each other place yields its own four words, so the forecast follows the phone's area
        // rather than one fixed row.
        assertEquals("[나쁨, 매우 나쁨, 매우 나쁨, 나쁨]", Arrays.toString(forecast(launchAt(SUWON))));
        assertEquals("[좋음, 보통, 나쁨, 매우 나쁨]", Arrays.toString(forecast(launchAt(CHEONGJU))));
        assertEquals("[좋음, 보통, 보통, 나쁨]", Arrays.toString(forecast(launchAt(GWANGJU_CHIPYEONG))));
    }

    @Test
    public void showsTheWeatherNow() {
        // The text is the sky word, two spaces, then the temperature with one decimal; a negative
        // value keeps its minus sign.
        assertEquals("맑음  3.2℃", text(launchAt(SEOUL_JUNGGU), R.id.txtSky));
        assertEquals("비  5.0℃", text(launchAt(SUWON), R.id.txtSky));
        assertEquals("비/눈  0.8℃", text(launchAt(BUSAN_GWANGAN), R.id.txtSky));
        assertEquals("눈  -1.5℃", text(launchAt(CHEONGJU), R.id.txtSky));
    }

    @Test
    public void asksTheWeatherOfTheGridCellOfThePosition() {
        // 38N 126E is the grid's origin, cell 43,136, which alone has SKY 4 and 7.0℃ in the data
        assertEquals("흐림  7.0℃", text(launchAt(new double[]{38.0, 126.0}), R.id.txtSky));
    }

    @Test
    public void opensTheStationOnTheMap() {
        // no station shown yet (no location permission): the tap does nothing
        MainActivity unfetched = launch();
        // Takes the permission request off the started-activity queue, so the null check below
        // sees only what the tap itself starts.
        shadowOf(unfetched).getNextStartedActivity(); // the permission request
        unfetched.findViewById(R.id.txtmangName).performClick();
        assertNull(shadowOf(unfetched).getNextStartedActivity());

        // the station's address has spaces: the lookup must still reach the service
        MainActivity activity = launchAt(SEOUL_JUNGGU);

        activity.findViewById(R.id.txtmangName).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The geo URI holds the station's latitude and longitude to four decimals, the same as
        // SEOUL_JUNGGU.
        assertEquals("geo:37.5643,126.9750", intent.getDataString());
    }

    @Test
    public void explainsACardInADialog() {
        MainActivity activity = launchAt(SEOUL_JUNGGU);

        activity.findViewById(R.id.txtpm10Value).performClick();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("미세먼지", shadowOf(dialog).getTitle().toString());
        // The message ends with the PM10 bands, so the 45 shown for Seoul falls in 31 to 80 and
        // reads 보통.
        assertTrue(shadowOf(dialog).getMessage().toString().endsWith("보통 : 31  ~  80\n나쁨 : 81  ~  150\n매우나쁨 : 151  ~"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dismissal is posted to the main looper, so the dialog only closes once the looper
        // runs.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void refreshesByTheButtonAndByPullingDown() throws Exception {
        MainActivity activity = launchAt(SEOUL_JUNGGU);

        // Moving the phone changes nothing on its own; the button press makes the screen read the
        // new fix.
        Phone.placePhone(CHEONGJU[0], CHEONGJU[1]);
        activity.findViewById(R.id.btnRefresh).performClick();
        assertEquals("근처 측정소\n문화동(0.0km)", text(activity, R.id.txtmangName));

        Phone.placePhone(SUWON[0], SUWON[1]);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeRefreshLayout);
        swipe.setRefreshing(true);
        // The refresh listener is a private field of SwipeRefreshLayout, so it is read by
        // reflection and called directly, as a pull-down would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Right after onRefresh the old station still shows: the update comes only after the main
        // looper advances by a second, which also stops the spinner.
        assertEquals("근처 측정소\n문화동(0.0km)", text(activity, R.id.txtmangName));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("근처 측정소\n인계동(0.0km)", text(activity, R.id.txtmangName));
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void asksForTheLocationAndFollowsTheAnswer() {
        MainActivity activity = launch();
        // The request code is taken from the activity's own request, so the answers below match
        // what it expects.
        int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};

        // A denial gives the toast, leaves the station name empty and hides all three layouts.
        activity.onRequestPermissionsResult(requestCode, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("권한이 없어 앱을 정상적으로 사용이 불가능합니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(activity, R.id.txtmangName));
        for (int id : new int[]{R.id.layout_t1, R.id.layout_t2, R.id.layout_t3}) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }

        // The fix is set before granting, because the screen is checked right after the grant
        // answer returns.
        Phone.placePhone(SEOUL_JUNGGU[0], SEOUL_JUNGGU[1]);
        activity.onRequestPermissionsResult(requestCode, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("근처 측정소\n중구(0.0km)", text(activity, R.id.txtmangName));
        for (int id : new int[]{R.id.layout_t1, R.id.layout_t2, R.id.layout_t3}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void closesWithoutANetwork() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both Wi-Fi and mobile are marked disconnected before launch, so the app sees no usable
        // network.
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(manager).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }

        MainActivity activity = launchAt(SEOUL_JUNGGU);

        assertEquals("네트워크 오류입니다.", ShadowToast.getTextOfLatestToast());
        // The activity must still be open after one second and finishing after two, so it closes
        // some time between the two.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(activity.isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());

        // a Wi-Fi-only tablet, Wi-Fi off: it has no mobile network at all
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // Clears the earlier toast, so the next assertion can only pass on a new one.
        ShadowToast.reset();
        MainActivity tablet = launchAt(SEOUL_JUNGGU);
        assertEquals("네트워크 오류입니다.", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(tablet.isFinishing());
    }

    @Test
    public void offersTheLocationSettingsWithoutAFix() {
        // The permission is granted but no fix is set, so no location is found and the settings
        // alert appears.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity activity = launch();

        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        // The positive button is expected to start the location-source settings screen.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void gradesAtTheBandEdges() {
        // station position, then PM10 background and status word, then the PM10, PM2.5 and SO2 cards
        Object[][] edges = {
                {new double[]{36.3510, 127.3840}, "background_god", "좋음", "30㎍/㎥\n좋음", "15㎍/㎥\n좋음", "0.020ppm\n좋음"},
                {new double[]{36.3160, 127.4370}, "background_no", "보통", "31㎍/㎥\n보통", "16㎍/㎥\n보통", "0.021ppm\n보통"},
                {new double[]{35.8740, 128.5880}, "background_no", "보통", "80㎍/㎥\n보통", "35㎍/㎥\n보통", "0.050ppm\n보통"},
                {new double[]{35.8200, 128.6350}, "background_bad", "나쁨", "81㎍/㎥\n나쁨", "36㎍/㎥\n나쁨", "0.051ppm\n나쁨"},
                {new double[]{37.4500, 126.7050}, "background_bad", "나쁨", "150㎍/㎥\n나쁨", "75㎍/㎥\n나쁨", "0.150ppm\n나쁨"},
                {new double[]{37.3890, 126.6420}, "background_vbad", "매우 나쁨", "151㎍/㎥\n매우나쁨", "76㎍/㎥\n매우나쁨", "0.151ppm\n매우나쁨"},
        };
        // Each row places the phone at a station whose readings sit on one side of a band edge:
        // PM10 at 30/31, 80/81 and 150/151, PM2.5 at 15/16, 35/36 and 75/76, SO2 at 0.020/0.021,
        // 0.050/0.051 and 0.150/0.151.
        for (Object[] edge : edges) {
            MainActivity activity = launchAt((double[]) edge[0]);
            View main = activity.findViewById(R.id.app_main);
            // The background and the status word follow the PM10 grade; for example 81 gives
            // background_bad and 나쁨.
            assertEquals(edge[1], Phone.drawable(main, main.getBackground()));
            // The top status word is written 매우 나쁨, with a space, while the card grades write it
            // 매우나쁨.
            assertEquals(edge[2], text(activity, R.id.txtStatus));
            assertEquals("미세먼지 농도\n" + edge[3], text(activity, R.id.txtpm10Value));
            assertEquals("초미세먼지\n" + edge[4], text(activity, R.id.txtPm25Value));
            assertEquals("아황산가스\n" + edge[5], text(activity, R.id.txtso2Value));
        }
    }
}
