/*
 * Shows the current air quality, the dust forecast for the next two days and the current weather
 * for the device's location on one Android screen. onCreate checks the network, asks for
 * fine-location permission and runs getGpsInfo. getGpsInfo chains the lookups in order: device
 * position, TM coordinates, nearest measuring stations, that station's readings, the regional
 * forecast, then a weather query on the grid from convertGRID_GPS, writing each result into views
 * as it arrives. setBackGround and setTomorrow turn readings and forecast codes into colours,
 * icons and grade words through rtnGrade and tomorrowGrade. The refresh button, pull-to-refresh
 * and a newly granted permission all rerun getGpsInfo, which overwrites the shared latitude,
 * longitude and str_geo fields, and tapping a value card opens a dialog listing its grade bands.
 */
package dev.galdaro.nairdust;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import dev.galdaro.nairdust.model.Address;
import dev.galdaro.nairdust.model.AirForecastDay;
import dev.galdaro.nairdust.model.AirSky;
import dev.galdaro.nairdust.model.AirStatus;
import dev.galdaro.nairdust.model.GpsInfo;
import dev.galdaro.nairdust.model.LatXLngY;
import dev.galdaro.nairdust.model.MapPoint;
import dev.galdaro.nairdust.model.NearbyMsrstn;
import dev.galdaro.nairdust.model.StationAddr;
import dev.galdaro.nairdust.service.AddressDaumApiTask;
import dev.galdaro.nairdust.service.AirForecastDayTask;
import dev.galdaro.nairdust.service.AirSkyTask;
import dev.galdaro.nairdust.service.AirStationService;
import dev.galdaro.nairdust.service.AirStatusAddrTask;
import dev.galdaro.nairdust.service.AirStatusApiTask;
import dev.galdaro.nairdust.service.TranscoordDaumApiTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MainActivity extends Activity implements View.OnClickListener {

    /**
     * Device position in degrees; stays 0.0 until getGpsInfo gets a location, and each later run
     * overwrites it.
     */
    double latitude = 0.0;
    double longitude = 0.0;
    private SwipeRefreshLayout swipeRefreshLayout;

    private GpsInfo gps;
    /**
     * geo URI of the station shown on screen, built in getGpsInfo from the station address lookup
     * and opened by onClick when the station name is tapped.
     */
    private String str_geo;
    private LinearLayout app_main;

    private TranscoordDaumApiTask transcoorddaumapitask;
    private AddressDaumApiTask addressdaumapitask;
    private AirStatusApiTask airStatusApiTask;
    private AirStationService airStationService;
    private AirForecastDayTask airForecastDayTask;
    private AirSkyTask airSkyTask;
    private SwipeRefreshLayout swipeContainer;

    private Class<?> mClss;
    private ArrayAdapter<String> mAdapter;

    /**
     * Mode values for convertGRID_GPS, which compares its mode with TO_GRID only, so any other
     * value, TO_GPS included, runs the grid-to-degrees direction.
     */
    public static int TO_GRID = 0;
    public static int TO_GPS = 1;

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
     * carrying any other code are ignored there.
     */
    private final int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 0x75;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme comes before super.onCreate and setContentView so that the views inflated below
        // are built with this theme.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // 버튼 이벤트 핸들러
        ImageButton btnRefresh = (ImageButton) findViewById(R.id.btnRefresh);
        // The refresh button and all value cards share this activity as their listener; onClick
        // tells them apart by view id.
        btnRefresh.setOnClickListener(this);

        // 텍스트 뷰
        TextView txtmangName = (TextView) findViewById(R.id.txtmangName);
        txtmangName.setOnClickListener(this);
        TextView txtpm10Value = (TextView) findViewById(R.id.txtpm10Value);
        txtpm10Value.setOnClickListener(this);
        TextView txtPm25Value = (TextView) findViewById(R.id.txtPm25Value);
        txtPm25Value.setOnClickListener(this);

        TextView txtKhaiValue = (TextView) findViewById(R.id.txtKhaiValue);
        txtKhaiValue.setOnClickListener(this);

        TextView txto3Value = (TextView) findViewById(R.id.txto3Value);
        txto3Value.setOnClickListener(this);

        TextView txtno2Value = (TextView) findViewById(R.id.txtno2Value);
        txtno2Value.setOnClickListener(this);

        TextView txtcoValue = (TextView) findViewById(R.id.txtcoValue);
        txtcoValue.setOnClickListener(this);

        TextView txtso2Value = (TextView) findViewById(R.id.txtso2Value);
        txtso2Value.setOnClickListener(this);

        //인터넷 연결 여부 확인
        checkInternet();
        //권한 요청
        getPermission();

        //새로운 데이터를 받으러 간다
        getGpsInfo();
        //admob 셋팅
        setAds();

        // By this point getGpsInfo has already run during onCreate: once from the call above, or
        // twice when getPermission found the permission already granted, since that path calls
        // getGpsInfo itself.
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The Handler binds to the main thread's looper, so one second after the pull
                // getGpsInfo runs there, and the spinner is stopped only after getGpsInfo has
                // returned.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getGpsInfo();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 1000);
            }

        });

        // The refresh spinner cycles through these four colours.
        swipeRefreshLayout.setColorSchemeResources(
                android.R.color.black,
                android.R.color.holo_red_dark,
                android.R.color.darker_gray,
                android.R.color.holo_blue_dark);



    }

    private void setAds() {
        // admob 셋팅
        AdView mAdView = (AdView) findViewById(R.id.adView);
        // A request with no targeting options, loaded into the banner declared in the layout.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }

    /**
     * Only the Wi-Fi and mobile network types are checked; a type the device lacks (no mobile
     * radio on a Wi-Fi-only tablet) counts as not connected. When neither is connected, a toast is
     * shown and the exit is scheduled, but the caller keeps running.
     */
    private void checkInternet() {
        // 인터넷 연결여부 확인
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // The check fails only when both types are missing or disconnected; a connected Wi-Fi with
        // no mobile radio, for example, counts as online.
        if ((wifi == null || wifi.isConnected() == false) && (mobile == null || mobile.isConnected() == false)) {
            Log.i("연결 안 됨", "연결이 다시 한번 확인해주세요");
            Toast.makeText(getApplicationContext(), "네트워크 오류입니다.", Toast.LENGTH_LONG).show();
            end_app();
        } else {
            Log.i("연결됨", "연결이 되었습니다.");
        }
    }

    @Override
    public void onClick(View v) {
        // Each value card opens a dialog whose bands mirror the grading: the PM10 and PM2.5 bands
        // match rtnGrade, while the other cards show a grade from the server's 1-4 code.
        switch (v.getId()) {
            // The refresh button reruns the whole lookup chain; setSky has an empty body, so only
            // getGpsInfo changes the screen.
            case R.id.btnRefresh:
                getGpsInfo();
                setSky();
                break;
            case R.id.txtKhaiValue:
                AlertDialog.Builder alertKhai = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                alertKhai.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });

                alertKhai.setTitle("통합대기 환경지수");
                alertKhai.setMessage("대기오염도 측정치를 국민이 쉽게 알 수 있도록 하고 대기오염으로부터 피해를 예방하기 위한 행동지침을 국민에게 제시하기 위하여 대기 오염도에 따른 인체 영향 및 체감 오염도를 고려하여 개발된 대기오염도 표현방식\n\n좋음 : 0  ~  50\n보통 : 51  ~  100\n나쁨 : 101  ~  250\n매우나쁨 : 251  ~");
                alertKhai.show();
                break;

            case R.id.txtPm25Value:
                AlertDialog.Builder alert25 = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                alert25.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });

                alert25.setTitle("초미세먼지");
                alert25.setMessage("지름 2.5μm 이하의 우리 눈에 보이지 않을 정도로 가늘고 작은 입자 ∙ 흡수가 빠르고 강한 독성으로 각종 질병의 원인됨.\n\n좋음 : 0  ~  15\n보통 : 16  ~  35\n나쁨 : 36  ~  75\n매우나쁨 : 76  ~");
                alert25.show();
                break;

            case R.id.txtcoValue:
                AlertDialog.Builder alertCo = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                alertCo.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });

                alertCo.setTitle("일산화탄소");
                alertCo.setMessage("일산화탄소는 무색, 무취의 유독성 가스로서 연료속의 탄소성분이 불완전 연소되었을 때 발생한다. 배출원은 주로 수송부문이 차지하며, 산업공정과 비수송부문의 연료연소 그리고 산불과 같은 자연발생원 및 주방, 담배연기, 지역난방과 같은 실내 발생원이 있다.\n\n좋음 : 0.00  ~  2.0\n보통 : 2.01  ~  9.0\n나쁨 : 9.01  ~  15.0\n매우나쁨 : 15.01  ~");
                alertCo.show();
                break;

            case R.id.txtmangName: //주변 측정소 클릭
                // str_geo is set only after getGpsInfo has reached the station address lookup;
                // before that it is null and the tap does nothing.
                if (str_geo == null) break;
                Log.e("click str_geo ", str_geo);
                // The geo: URI goes to whichever installed app handles ACTION_VIEW for it;
                // startActivity throws ActivityNotFoundException when none does.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str_geo));
                startActivity(intent);
                break;

            case R.id.txtno2Value:
                AlertDialog.Builder alertNo2 = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                alertNo2.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });

                alertNo2.setTitle("이산화질소");
                alertNo2.setMessage("이산화질소는 적갈색의 반응성이 큰 기체로서, 대기 중에서 일산화질소의 산화에 의해서 발생하며, 대기 중에서 휘발성유기화합물과 반응하여 오존을 생성하는 전구물질(precursor)의 역할을 한다. 주요 배출원은 자동차, 발전소와 같은 고온 연소공정과 화학물질 제조공정 등이 있으며, 토양중의 세균에 의해 생성되는 자연적 현상 등이 있다.\n\n좋음 : 0.000  ~  0.030\n보통 : 0.031  ~  0.060\n나쁨 : 0.061  ~  0.200\n매우나쁨 : 0.201  ~");
                alertNo2.show();

                break;
            case R.id.txto3Value:
                AlertDialog.Builder alertO3 = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                alertO3.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });

                alertO3.setTitle("오존");
                alertO3.setMessage("오존은 대기 중에 배출된 NOx와 휘발성유기화합물(VOCs) 등이 자외선과 광화학 반응을 일으켜 생성된 PAN, 알데하이드, Acrolein 등의 광화학 옥시단트의 일종으로 2차 오염물질에 속한다. 전구물질인 휘발성유기화합물은 자동차, 화학공장, 정유공장과 같은 산업시설과 자연적 생성 등 다양한 배출원에서 발생한다.\n\n좋음 : 0.000  ~  0.030\n보통 : 0.031  ~  0.090\n나쁨 : 0.091  ~  0.150\n매우나쁨 : 0.151  ~");
                alertO3.show();

                break;
            case R.id.txtpm10Value:
                AlertDialog.Builder alert = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                alert.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
                alert.setTitle("미세먼지");
                alert.setMessage("지름 10μm 이하의 우리 눈에 보이지 않을 정도로 가늘고 작은 입자" + "\n\n" +
                        "좋음 : 0  ~  30" + "\n" + "보통 : 31  ~  80" + "\n" + "나쁨 : 81  ~  150" + "\n" + "매우나쁨 : 151  ~");
                alert.show();
                break;

            case R.id.txtso2Value:
                AlertDialog.Builder alertSo2 = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                alertSo2.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });

                alertSo2.setTitle("아황산가스");
                alertSo2.setMessage("황산화물의 일종으로 물에 잘 녹는 무색의 자극적인 냄새가 나는 불연성 가스이다. 천연으로는 화산, 온천 등에 존재하며 황화수소와 반응하여 황을 생성한다. 황을 함유하는 석탄, 석유 등의 화석연료가 연소될 때 인위적으로 배출되며, 주요 배출원은 발전소, 난방장치, 금속 제련공장, 정유공장 및 기타 산업공정 등에서 발생한다.\n\n좋음 : 0.000  ~   0.020  :   좋음\n보통 : 0.021  ~   0.050  :   보통\n나쁨 : 0.051  ~   0.150  :   나쁨\n매우나쁨 : 0.151  ~");
                alertSo2.show();
                break;
            default:
                break;
        }//end_switch
    }

    private void setSky() {


    }//end_setSky


    /**
     * Asks for ACCESS_FINE_LOCATION unless it is already granted; a grant found here runs
     * getGpsInfo at once, while a fresh answer from the user arrives later in
     * onRequestPermissionsResult.
     */
    private void getPermission() {
        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            // 이미 권한을 획득 한 경우에는 앱을 실행
            System.out.println("Manifest.permission.ACCESS_FINE_LOCATION이 접근 승낙 상태 일때");
            getGpsInfo();
        } else {
            // shouldShowRequestPermissionRationale is true after an earlier denial without the
            // do-not-ask-again choice; both branches end in the same request and differ only in
            // the console message.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                System.out.println("사용자가 다시 보지 않기에 체크를 하지 않고, 권한 설정을 거절한 이력이 있는 경우");
            } else {
                System.out.println("사용자가 다시 보지 않기에 체크하고, 권한 설정을 거절한 이력이 있는 경우");
                // 사용자요청
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
                // A second request while this one is open would be answered at once with empty
                // results, which onRequestPermissionsResult takes for a denial.
                return;
            }
            System.out.println("곧바로 OnRequestPermissionResult가 실행된다");
            // 권한 요청
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
        }
    }//end_getPermission

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the location request code is handled; for it, an empty grantResults array, which
        // the platform sends when the request is interrupted, is treated as a denial.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION: {
                // On a grant the lookup chain runs first and the three layouts are made visible
                // afterwards, undoing a hide left by an earlier denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //앱을 정상사용
                    getGpsInfo();

                    LinearLayout layout_t1 = (LinearLayout) findViewById(R.id.layout_t1);
                    layout_t1.setVisibility(View.VISIBLE);

                    LinearLayout layout_t2 = (LinearLayout) findViewById(R.id.layout_t2);
                    layout_t2.setVisibility(View.VISIBLE);

                    LinearLayout layout_t3 = (LinearLayout) findViewById(R.id.layout_t3);
                    layout_t3.setVisibility(View.VISIBLE);

                } else {
                    // A denial clears the station name and hides the three layouts, but the
                    // activity stays open.
                    Toast.makeText(getApplicationContext(), "권한이 없어 앱을 정상적으로 사용이 불가능합니다.", Toast.LENGTH_LONG).show();
                    TextView txtmangName = (TextView) findViewById(R.id.txtmangName);
                    txtmangName.setText("");
                    LinearLayout layout_t1 = (LinearLayout) findViewById(R.id.layout_t1);
                    layout_t1.setVisibility(View.GONE);

                    LinearLayout layout_t2 = (LinearLayout) findViewById(R.id.layout_t2);
                    layout_t2.setVisibility(View.GONE);

                    LinearLayout layout_t3 = (LinearLayout) findViewById(R.id.layout_t3);
                    layout_t3.setVisibility(View.GONE);
                }
                return;
            }
        }

    }//end_onRequestPermissionsResult


    private void end_app() {
        // After two seconds the task moves to the back, the activity finishes and the process is
        // killed, which leaves time for the toast shown just before the call to appear.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                moveTaskToBack(true);
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }, 2000);
    }


    /**
     * Runs every lookup for the current position and fills the screen; it is the one refresh path
     * shared by onCreate, the refresh button, pull-to-refresh and a granted permission. Each
     * task's result is taken with get() before the next step uses it, so the steps keep a fixed
     * order: station list, station address, area name, readings, forecast, weather.
     */
    private void getGpsInfo() {
        // The network check only toasts and schedules an exit; the lookups below still start
        // either way.
        checkInternet();
        // A new GpsInfo is built on every run, so the position comes fresh from it each time
        // rather than from an earlier refresh.
        gps = new GpsInfo(MainActivity.this);
        if (gps.isGetLocation()) {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
            Log.i("위도 latitude  : ", String.valueOf(latitude));
            Log.i("경도 longitude : ", String.valueOf(longitude));
            //현재 나의 위치를 주소로 변환한다.
            getAddr(latitude, longitude);

            // All remote steps share this one try block: an exception in any of them, such as a
            // missing list entry or a failed number parse in setBackGround, skips every later step
            // and is only printed, so views written before it keep their new values and later ones
            // keep the previous run's.
            try {

                //좌표를 TM좌표로 변환한다. Daum API 사용
                double x = longitude;
                double y = latitude;
                // The coordinate task takes longitude as x and latitude as y, in that order, as
                // decimal strings; the same x and y feed both area lookups below.
                transcoorddaumapitask = new TranscoordDaumApiTask();
                MapPoint mPoint = transcoorddaumapitask.execute(String.valueOf(x), String.valueOf(y)).get();
                Log.i("변환된 주소값 X : ", mPoint.getTmX());
                Log.i("변환된 주소값 Y : ", mPoint.getTmY());
                //  TM 좌표로 변환한다.
                String chgx = mPoint.getTmX();
                String chgy = mPoint.getTmY();
                // Index into stlist and the readings list: 0 for the nearest station, raised to 1
                // only when the fallback below switches to the second station.
                int chk_listCnt = 0;
                //가까운 측정소를 찾는다.
                List<NearbyMsrstn> stlist = getNearbyMsrstn(chgx, chgy);
                if (stlist.size() == 0) {
                    Toast.makeText(getApplicationContext(), "에어코리아 네트워크 오류", Toast.LENGTH_LONG).show();
                    end_app();
                }
                //가까운 측정소 클래스에 담는다.

                NearbyMsrstn nearbyMsrstn = new NearbyMsrstn();
                // Copies stlist index 0; this needs a non-empty list, and the size check above
                // only toasts and schedules an exit, so an empty list raises
                // IndexOutOfBoundsException here, which the catch below absorbs.
                nearbyMsrstn.setAddr(stlist.get(0).getAddr());
                nearbyMsrstn.setStationName(stlist.get(0).getStationName());
                nearbyMsrstn.setTm(stlist.get(0).getTm());

                if (nearbyMsrstn.getAddr() == null) {
                    Toast.makeText(getApplicationContext(), "에어코리아 네트워크 오류", Toast.LENGTH_LONG).show();
                    end_app();
                }

                String stationName = nearbyMsrstn.getStationName();
                TextView txtmangName = (TextView) findViewById(R.id.txtmangName);
                // Shows the station and its distance from tm; for example a station named X with
                // tm 1.2 shows X(1.2km) under the heading line.
                txtmangName.setText("근처 측정소\n" + stationName + "(" + nearbyMsrstn.getTm() + "km)");
                Log.i("근처 측정소 주소 : ", nearbyMsrstn.getAddr());
                //주변 측정소 주소 찾아서 지도 이동 루틴
                AirStatusAddrTask airStatusAddrTask = new AirStatusAddrTask();
                StationAddr stationAddr = airStatusAddrTask.execute(nearbyMsrstn.getAddr(), nearbyMsrstn.getStationName()).get();
                Log.i("근처 측정소 주소 : ", stationAddr.getDmX());
                Log.i("근처 측정소 주소 : ", stationAddr.getDmY());
                // str_geo joins DmX then DmY after the geo: prefix; it is rebuilt if the fallback
                // switches stations.
                str_geo = "geo:" + stationAddr.getDmX() + "," + stationAddr.getDmY();
                addressdaumapitask = new AddressDaumApiTask();

                Address addr = addressdaumapitask.execute(String.valueOf(x), String.valueOf(y)).get();

                TextView txtArea = (TextView) findViewById(R.id.txtArea);
                // The area line uses the second- and third-level region names; the first-level
                // name is used further down to pick the forecast region.
                txtArea.setText("현재 위치\n(" + addr.getRegion_2depth_name() + " " + addr.getRegion_3depth_name() +")");

                //에어코리아 api를 사용하여 정보를 얻어오자
                airStatusApiTask = new AirStatusApiTask();
                //미세먼지 등의 정보를 읽어온다. 읽어오는 방식은 가까운 측정소 검색해서 읽어온다. 뭐하다가 나오지 않을경우 2번째 근접한 곳에서 읽어온다.
                List<AirStatus> list = airStatusApiTask.execute(stationName).get();
                // Readings are fetched by the shown station's name, and the fallback to the second
                // station is considered only when that first list is non-empty.
                if (list.size() > 0) {
                    if (list.size() > chk_listCnt && stlist.size() > chk_listCnt + 1) {
                        // When the nearest station's first record has a null or "-" PM10 value,
                        // every station-dependent lookup is repeated for stlist index 1, if the
                        // list has one. The second station's records are used even if they are
                        // also "-".
                        if (list.get(chk_listCnt).getPm10Value() == null ||list.get(chk_listCnt).getPm10Value().compareTo("-") == 0) {
                            chk_listCnt = chk_listCnt + 1;

                            nearbyMsrstn.setAddr(stlist.get(chk_listCnt).getAddr());
                            nearbyMsrstn.setStationName(stlist.get(chk_listCnt).getStationName());
                            nearbyMsrstn.setTm(stlist.get(chk_listCnt).getTm());

                            if (nearbyMsrstn.getAddr() == null) {
                                Toast.makeText(getApplicationContext(), "에어코리아 네트워크 오류", Toast.LENGTH_LONG).show();
                                end_app();
                            }

                            stationName = nearbyMsrstn.getStationName();
                            txtmangName.setText("근처 측정소\n" + stationName + "(" + nearbyMsrstn.getTm() + "km)");
                            Log.i("근처 측정소 주소2 : ", nearbyMsrstn.getAddr());


                            airStatusAddrTask = new AirStatusAddrTask();
                            stationAddr = airStatusAddrTask.execute(nearbyMsrstn.getAddr(), nearbyMsrstn.getStationName()).get();
                            Log.i("근처 측정소 주소2 : ", stationAddr.getDmX());
                            Log.i("근처 측정소 주소2 : ", stationAddr.getDmY());
                            str_geo = "geo:" + stationAddr.getDmX() + "," + stationAddr.getDmY();

                            addressdaumapitask = new AddressDaumApiTask();
                            // The area is looked up again with the same device x and y as before,
                            // not with the station's position.
                            addr = addressdaumapitask.execute(String.valueOf(x), String.valueOf(y)).get();

                            txtArea.setText("현재 위치\n(" + addr.getRegion_2depth_name() + " " + addr.getRegion_3depth_name()  +")");

                            airStatusApiTask = new AirStatusApiTask();
                            list = airStatusApiTask.execute(stationName).get();
                        }
                    }
                }
                Log.e("list.size", String.valueOf(list.size()));

                if (list.size() > 0) {
                    // Only the first reading record is painted; an empty list leaves the previous
                    // run's colours and values on screen.
                    setBackGround(list.get(0), list.get(0).getDataTime());
                }
                Log.i("airForecastDayTask", "airForecastDayTask SS ----------------------------------------");
                airForecastDayTask = new AirForecastDayTask();
                // The forecast task takes no arguments, and the region is picked on this side by
                // findMyForecast from the first-level region name.
                List<AirForecastDay> listAirForecast = airForecastDayTask.execute().get();
                Log.i("listAirForecast.size ", String.valueOf(listAirForecast.size()));
                // For example, a first-level name starting with 서울 matches the entry whose city is
                // 서울, while one starting with 경기도 matches the entry whose state is 경기도.
                AirForecastDay airForecastDay = findMyForecast(listAirForecast, addr.getRegion_1depth_name());
                setTomorrow(airForecastDay);
                Log.i("airForecastDayTask", "airForecastDayTask EE----------------------------------------");

                //날씨 조회
                Calendar c = Calendar.getInstance();
                Calendar uc = Calendar.getInstance();
                // Weather is queried for 40 minutes before now; Calendar is lenient by default, so
                // a negative minute rolls back the hour and day, e.g. 09:15 becomes 08:35 and
                // 00:10 on the first of a month becomes 23:30 on the last day of the month before.
                uc.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)-40);

                // The fields are zero-padded into date as yyyyMMdd and time as HHmm; for example
                // month 3, day 7 at 08:05 give 03, 07 and the time string 0805.
                String year = String.valueOf(uc.get(Calendar.YEAR));
                // Calendar.MONTH는 0부터 시작
                int monthValue = uc.get(Calendar.MONTH) + 1;
                String month ="";
                if(monthValue<10){
                    month = "0" + monthValue;
                }else {
                    month = "" + monthValue;
                }
                String day = "";
                if(uc.get(Calendar.DAY_OF_MONTH)<10){
                    day = "0" + uc.get(Calendar.DAY_OF_MONTH);
                }else {
                    day = "" + uc.get(Calendar.DAY_OF_MONTH);
                }
                String hh = "";
                if(uc.get(Calendar.HOUR_OF_DAY)<10){
                    hh = "0" + uc.get(Calendar.HOUR_OF_DAY);
                }else {
                    hh = "" + uc.get(Calendar.HOUR_OF_DAY);
                }
                String mm = "";
                if(uc.get(Calendar.MINUTE)<10){
                    mm = "0" + uc.get(Calendar.MINUTE);
                }else {
                    mm = "" + uc.get(Calendar.MINUTE);
                }
                String date = year+month+day;
                String time = hh+mm;

                airSkyTask = new AirSkyTask();
                LatXLngY grid = convertGRID_GPS(TO_GRID, latitude, longitude);

                // convertGRID_GPS already floors to whole grid cells, so these casts only drop the
                // .0.
                int gridX = (int)grid.getX();
                int gridY = (int)grid.getY();
                List<AirSky> listAirSky = airSkyTask.execute(date, time, String.valueOf(gridX), String.valueOf(gridY)).get();
                Log.i("date", date);
                Log.i("time", time);
                boolean isPTY = false;

                TextView txtSky = (TextView) findViewById(R.id.txtSky);

                // PTY codes 1, 2 and 3 set the rain, rain/snow and snow words, while 0 hands the
                // choice to the SKY pass below; any other PTY code leaves the text unchanged.
                for (AirSky airSky: listAirSky){
                    if(airSky.getCategory().compareTo("PTY") == 0){
                        if(airSky.getObsrValue().compareTo("0") == 0){
                            isPTY = true;
                        }else if(airSky.getObsrValue().compareTo("1") == 0){
                            txtSky.setText("비");
                        }else if(airSky.getObsrValue().compareTo("2") == 0){
                            txtSky.setText("비/눈");
                        }else if(airSky.getObsrValue().compareTo("3") == 0){
                            txtSky.setText("눈");
                        }
                    }
                }

                // This pass runs only when a PTY item held 0; SKY codes 1 to 4 pick the four sky
                // words from clear to overcast, and other codes leave the text as it was.
                if(isPTY){
                    for (AirSky airSky: listAirSky){
                        if(airSky.getCategory().compareTo("SKY") == 0){
                            Log.e("getObsrValue", airSky.getObsrValue());
                            if(airSky.getObsrValue().compareTo("1") == 0){
                                txtSky.setText("맑음");
                            }
                            if(airSky.getObsrValue().compareTo("2") == 0){
                                txtSky.setText("구름조금");
                            }
                            if(airSky.getObsrValue().compareTo("3") == 0){
                                txtSky.setText("구름많음");
                            }
                            if(airSky.getObsrValue().compareTo("4") == 0){
                                txtSky.setText("흐림");
                            }
                        }
                    }
                }
                // Each T1H item appends two spaces, its value and ℃ to whatever txtSky holds after
                // the passes above, so when no sky word was set in this run the temperature is
                // appended to the previous text.
                for (AirSky airSky: listAirSky){
                    if(airSky.getCategory().compareTo("T1H") == 0){
                        txtSky.setText(txtSky.getText() + "  " + airSky.getObsrValue()+"℃");
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without a location none of the lookups run; the screen keeps its previous values and
            // the GpsInfo settings alert is shown.
            Log.e("GPS", "GPS를 사용할수 없습니다");
            // GPS 를 사용할수 없으므로
            gps.showSettingsAlert();
        }
    }

    /**
     * Lambert conformal conic conversion between degrees and the 5 km weather grid, using standard
     * parallels 30 and 60 degrees and an origin at 38N 126E placed at grid cell (43, 136). TO_GRID
     * takes latitude and longitude and returns rounded cell numbers in x and y; any other mode
     * reads x and y from lat_X and lng_Y and returns degrees in lat and lng, copying the inputs
     * into the other pair.
     */
    private LatXLngY convertGRID_GPS(int mode, double lat_X, double lng_Y )
    {
        double RE = 6371.00877; // 지구 반경(km)
        double GRID = 5.0; // 격자 간격(km)
        double SLAT1 = 30.0; // 투영 위도1(degree)
        double SLAT2 = 60.0; // 투영 위도2(degree)
        double OLON = 126.0; // 기준점 경도(degree)
        double OLAT = 38.0; // 기준점 위도(degree)
        double XO = 43; // 기준점 X좌표(GRID)
        double YO = 136; // 기준점 Y좌표(GRID)
        //
        // LCC DFS 좌표변환 ( code : "TO_GRID"(위경도->좌표, lat_X:위도,  lng_Y:경도), "TO_GPS"(좌표->위경도,  lat_X:x, lng_Y:y) ) //
        //
        double DEGRAD = Math.PI / 180.0;
        double RADDEG = 180.0 / Math.PI;
        // Distances are in grid units from here on: 6371.00877 km divided by 5 km gives about
        // 1274.2 cells per earth radius.
        double re = RE / GRID;
        double slat1 = SLAT1 * DEGRAD;
        double slat2 = SLAT2 * DEGRAD;
        double olon = OLON * DEGRAD;
        double olat = OLAT * DEGRAD;
        // sn is the cone constant from the two standard parallels: tan(75°)/tan(60°) ≈ 2.1547, and
        // ln(cos30°/cos60°)/ln(2.1547) ≈ 0.5493/0.7677 ≈ 0.7155.
        double sn = Math.tan(Math.PI * 0.25 + slat2 * 0.5) / Math.tan(Math.PI * 0.25 + slat1 * 0.5);
        sn = Math.log(Math.cos(slat1) / Math.cos(slat2)) / Math.log(sn);
        // sf scales the cone and ro is the arc radius at the origin latitude; a point at radius ra
        // and angle theta then sits at (ra·sin θ, ro − ra·cos θ) relative to the origin cell.
        double sf = Math.tan(Math.PI * 0.25 + slat1 * 0.5);
        sf = Math.pow(sf, sn) * Math.cos(slat1) / sn;
        double ro = Math.tan(Math.PI * 0.25 + olat * 0.5);
        ro = re * sf / Math.pow(ro, sn);
        LatXLngY rs = new LatXLngY();
        if (mode==TO_GRID) {
            rs.lat = lat_X;
            rs.lng = lng_Y;
            // Worked case: at 38°N, 126°E, ra equals ro and theta is 0, so x = floor(0 + 43 + 0.5)
            // = 43 and y = floor(ro − ro + 136 + 0.5) = 136, the origin cell.
            double ra = Math.tan(Math.PI * 0.25 + (lat_X) * DEGRAD * 0.5);
            ra = re * sf / Math.pow(ra, sn);
            double theta = lng_Y * DEGRAD - olon;
            // Wrapping keeps the longitude difference within ±π before it is scaled by sn, so a
            // point across the antimeridian is not placed on the far side of the cone.
            if (theta > Math.PI) theta -= 2.0 * Math.PI;
            if (theta < -Math.PI) theta += 2.0 * Math.PI;
            theta *= sn;
            // Adding 0.5 before floor rounds to the nearest cell; for example 42.6 + 0.5 = 43.1
            // floors to 43.
            rs.x = Math.floor(ra * Math.sin(theta) + XO + 0.5);
            rs.y = Math.floor(ro - ra * Math.cos(theta) + YO + 0.5);
        }
        else {
            rs.x = lat_X;
            rs.y = lng_Y;
            // xn and yn undo the origin offset; for cell (43, 136) xn is 0 and yn is ro, so ra
            // equals ro, alat comes back to 38° and theta 0 gives 126°.
            double xn = lat_X - XO;
            double yn = ro - lng_Y + YO;
            double ra = Math.sqrt(xn * xn + yn * yn);
            // ra takes the sign of the cone constant, which is positive here since sn ≈ 0.7155.
            if (sn < 0.0) ra = -ra;
            double alat = Math.pow((re * sf / ra), (1.0 / sn));
            alat = 2.0 * Math.atan(alat) - Math.PI * 0.5;
            double theta = 0.0;
            // atan2 is bypassed on the axes: xn of 0 gives theta 0, and yn of 0 gives π/2 or −π/2
            // according to the sign of xn.
            if (Math.abs(xn) <= 0.0) {
                theta = 0.0;
            }
            else {
                if (Math.abs(yn) <= 0.0) {
                    theta = Math.PI * 0.5;
                    if (xn < 0.0) theta = -theta;
                }
                else theta = Math.atan2(xn, yn);
            }
            double alon = theta / sn + olon;
            rs.lat = alat * RADDEG;
            rs.lng = alon * RADDEG;
        }
        return rs;
    }


    /**
     * Fills the four forecast slots in order: tomorrow morning, tomorrow afternoon, then the
     * following day's morning and afternoon, each with an icon from setTomorrowImage and a word
     * from tomorrowGrade for the same code.
     */
    private void setTomorrow(AirForecastDay airForecastDay) {
        // ImageView
        ImageView imgTomorrow1 = (ImageView) findViewById(R.id.imgTomorrow1);
        ImageView imgTomorrow2 = (ImageView) findViewById(R.id.imgTomorrow2);
        ImageView imgTomorrow3 = (ImageView) findViewById(R.id.imgTomorrow3);
        ImageView imgTomorrow4 = (ImageView) findViewById(R.id.imgTomorrow4);
        // TextView
        TextView txtTomorrow1 = (TextView) findViewById(R.id.txtTomorrow1);
        TextView txtTomorrow2 = (TextView) findViewById(R.id.txtTomorrow2);
        TextView txtTomorrow3 = (TextView) findViewById(R.id.txtTomorrow3);
        TextView txtTomorrow4 = (TextView) findViewById(R.id.txtTomorrow4);

        setTomorrowImage(imgTomorrow1, airForecastDay.getTomorrowAM());
        setTomorrowImage(imgTomorrow2, airForecastDay.getTomorrowPM());
        setTomorrowImage(imgTomorrow3, airForecastDay.getNextTomorrowAM());
        setTomorrowImage(imgTomorrow4, airForecastDay.getNextTomorrowPM());

        txtTomorrow1.setText(tomorrowGrade(airForecastDay.getTomorrowAM()));
        txtTomorrow2.setText(tomorrowGrade(airForecastDay.getTomorrowPM()));
        txtTomorrow3.setText(tomorrowGrade(airForecastDay.getNextTomorrowAM()));
        txtTomorrow4.setText(tomorrowGrade(airForecastDay.getNextTomorrowPM()));
    }

    private void setTomorrowImage(ImageView imageView, String value) {
        // Codes 01 to 04 pick the same four icons setBackGround uses, from good to very bad; any
        // other code leaves the previous icon, and a null value throws NullPointerException from
        // the String switch.
        switch (value) {
            case "01": imageView.setImageResource(R.drawable.god2); break;
            case "02": imageView.setImageResource(R.drawable.no2); break;
            case "03": imageView.setImageResource(R.drawable.bad2); break;
            case "04": imageView.setImageResource(R.drawable.vbad2); break;
            default:
                break;
        } //end_switch
    } //end_ setTomorrowImage

    /**
     * Uses the same code set as setTomorrowImage; an unknown code gives an empty string, so that
     * slot shows no text.
     */
    private String tomorrowGrade(String value) {
        String rtn = "";
        switch (value) {
            case "01":
                rtn = "좋음";
                break;
            case "02":
                rtn = "보통";
                break;
            case "03":
                rtn = "나쁨";
                break;
            case "04":
                rtn = "매우 나쁨";
                break;
            default:
                break;
        }

        return rtn;
    }

    /**
     * Returns the first entry that matches either rule: its city equals findMyCity(myLoc), or else
     * its state equals findMyProvince(myLoc), in which case the state is copied into the entry's
     * city field before it is returned. Because any match returns at once, isfindLoc is never true
     * at the start of a later iteration; with no match a new AirForecastDay is returned.
     */
    private AirForecastDay findMyForecast(List<AirForecastDay> listAirForecast, String myLoc) {
        boolean isfindLoc = false;
        for (AirForecastDay air : listAirForecast) {
            //지역
            if (air.getCity_ko().compareTo(findMyCity(myLoc)) == 0) { // 서울 부분

                    Log.e("find 지역", findMyCity(myLoc));
                isfindLoc = true;
            }

            if (!isfindLoc) {
                if (air.getState_ko().compareTo(findMyProvince(myLoc)) == 0) { // 경기 부분
                    Log.e("", findMyCity(myLoc));
                    air.setCity_ko(air.getState_ko());
                    isfindLoc = true;
                }
            }

            if (isfindLoc) {
                //지역 찾음
                Log.e("지역 찾음", air.getCity_ko());
                return air;
            }

        }//end_for

        return new AirForecastDay();
    }

    /**
     * Maps an address by its first two characters to one of nine city names; addr needs at least
     * two characters or substring throws, and an unlisted prefix gives an empty string. Example:
     * an address starting with 부산 gives 부산.
     */
    private String findMyCity(String addr) {
        String rtn = "";
        if (addr.substring(0, 2).compareTo("서울") == 0) rtn = "서울";

        if (addr.substring(0, 2).compareTo("인천") == 0) rtn = "인천";

        if (addr.substring(0, 2).compareTo("대전") == 0) rtn = "대전";

        if (addr.substring(0, 2).compareTo("대구")  == 0) rtn = "대구";

        if (addr.substring(0, 2).compareTo("광주") == 0) rtn = "광주";

        if (addr.substring(0, 2).compareTo("세종")  == 0) rtn = "세종";

        if (addr.substring(0, 2).compareTo("부산") == 0) rtn = "부산";

        if (addr.substring(0, 2).compareTo("울산") == 0) rtn = "울산";

        if (addr.substring(0, 2).compareTo("제주") == 0) rtn = "제주";

        return rtn;
    }

    /**
     * Same approach for provinces, but every check after the first reads three characters, so addr
     * needs at least three; 강원 is matched on two and expanded to 강원도, 충청남 becomes 충청남도, and 경기도
     * stays 경기도.
     */
    private String findMyProvince(String addr) {
        String rtn = "";
        if (addr.substring(0, 2).compareTo("강원") == 0) rtn = "강원도";

        if (addr.substring(0, 3).compareTo("충청북") == 0) rtn = "충청북도";

        if (addr.substring(0, 3).compareTo("충청남") == 0) rtn = "충청남도";

        if (addr.substring(0, 3).compareTo("전라북") == 0) rtn = "전라북도";

        if (addr.substring(0, 3).compareTo("전라남") == 0) rtn = "전라남도";

        if (addr.substring(0, 3).compareTo("경상북") == 0) rtn = "경상북도";

        if (addr.substring(0, 3).compareTo("경상남") == 0) rtn = "경상남도";

        if (addr.substring(0, 3).compareTo("경기도") == 0) rtn = "경기도";

        return rtn;
    }


    // 위도와 경도로 주소를 구한다
    private void getAddr(Double latitude, Double longitude) {
        // Geocoder 인스턴스 생성
        Geocoder gcd = new Geocoder(this);
        // 현재 단말의 언어 환경을 이용하여 주소 등 지역 정보를 얻어옴
        List<android.location.Address> addresses = null;
        // 위도, 경도를 이용하여 지역 정보를 얻어옴
        try {
            // Asks the platform Geocoder for up to 10 addresses around the point in the device's
            // locale; an IOException from the geocoding service is printed and logged, and the
            // method returns nothing either way.
            addresses = gcd.getFromLocation(latitude, longitude, 10);
            if (addresses != null) {
                addresses.size();
            }

        } catch (IOException e) {
            e.printStackTrace();
            Log.e("test", "입출력 오류 - 서버에서 주소변환시 에러발생");
        }

    }

    // 가까운 측정소를 찾는다.
    private List<NearbyMsrstn> getNearbyMsrstn(String tmX, String tmY) {
        // getGpsInfo treats index 0 of the returned list as the nearest station and index 1 as the
        // fallback; rtn and sname copy the first entry for the log lines.
        NearbyMsrstn rtn = new NearbyMsrstn();
        String sname = "";
        List<NearbyMsrstn> list = new ArrayList<>();
        try {
            airStationService = new AirStationService();
            // If the service throws, list stays the empty ArrayList created above, so the caller
            // sees size 0 instead of an exception.
            list = airStationService.execute(tmX, tmY).get();
            if (list.size() > 0) {
                rtn.setAddr(list.get(0).getAddr());
                rtn.setTm(list.get(0).getTm());
                rtn.setStationName(list.get(0).getStationName());
                sname = list.get(0).getStationName();
            }

            Log.i("측정소aaaaaaaaaaaaa21 : ", sname);
            Log.i("측정소aaaaaaaaaaaaa23 : ", sname);

        } catch (Exception e) {

        }
        return list;
    }

    /**
     * Paints the main grade from PM10 and writes the seven value cards and the update time from
     * one reading record; each card shows a dash when its value is "-" or blank, and otherwise the
     * value, its unit and a grade word from rtnGrade.
     */
    private void setBackGround(AirStatus air_info, String dataTime) {
        ImageView imgView = (ImageView) findViewById(R.id.imgBtn);
        // app_main is kept in the field so settestBackGround can later paint the same layout.
        app_main = (LinearLayout) findViewById(R.id.app_main);
        TextView txtStatus = (TextView) findViewById(R.id.txtStatus);

        Log.i("미세먼지 수치 : ", String.valueOf(air_info.getPm10Value()));
        int val;
        String textD = "";
        // val falls back to 0 when PM10 is "-", whatever PM2.5 holds. Otherwise PM10 must parse as
        // an int, or NumberFormatException reaches getGpsInfo's catch.
        if (air_info.getPm10Value().compareTo("-") == 0) {
            val = 0;
        }else {
            val = Integer.valueOf(air_info.getPm10Value());
        }

        // The same bands as rtnGrade's PM10 case and the PM10 dialog: 0-30, 31-80, 81-150, 151
        // and up. Negative values fall into the first band.
        if (val <= 30) {//좋음
            app_main.setBackgroundResource(R.drawable.background_god);
            imgView.setImageResource(R.drawable.god2);
            txtStatus.setText("좋음");
            textD = "숨쉬기 너무 좋아요 :)";
        } else if (val > 30 && val <= 80) {//보통
            app_main.setBackgroundResource(R.drawable.background_no);
            imgView.setImageResource(R.drawable.no2);
            txtStatus.setText("보통");
            textD = "보통 날이예요 :)";
        } else if (val > 80 && val <= 150) {//나쁨
            app_main.setBackgroundResource(R.drawable.background_bad);
            imgView.setImageResource(R.drawable.bad2);
            txtStatus.setText("나쁨");
            textD = "마스크를 착용하세요 :(";
        } else if (val > 150) { //매우나쁨
            app_main.setBackgroundResource(R.drawable.background_vbad);
            imgView.setImageResource(R.drawable.vbad2);
            txtStatus.setText("매우 나쁨");
            textD = "너무 안좋아요 :(";
        }

        TextView txtText = (TextView) findViewById(R.id.txtText);
        txtText.setText(textD);
        // 상세 정보
        TextView txtpm10Value = (TextView) findViewById(R.id.txtpm10Value);
        // Each card checks "-" first, then blank after trimming; PM10 and PM2.5 are graded from
        // the value itself, the other five from the server's grade code, so a KHAI value of 72
        // with grade 2 shows 72 and then 보통.
        if (air_info.getPm10Value().compareTo("-") == 0 || air_info.getPm10Value().trim().isEmpty()) {
            txtpm10Value.setText("미세먼지 농도\n-");
        } else {
            txtpm10Value.setText("미세먼지 농도\n" + air_info.getPm10Value() + "㎍/㎥\n" + rtnGrade("PM10", air_info.getPm10Value()));
        }

        TextView txtPm25Value = (TextView) findViewById(R.id.txtPm25Value);
        if (air_info.getPm25Value().compareTo("-") == 0 || air_info.getPm25Value().trim().isEmpty()) {
            txtPm25Value.setText("초미세먼지\n-");
        } else {
            txtPm25Value.setText("초미세먼지\n" + air_info.getPm25Value() + "㎍/㎥\n" + rtnGrade("PM25", air_info.getPm25Value()));
        }

        TextView txtKhaiValue = (TextView) findViewById(R.id.txtKhaiValue);
        if (air_info.getKhaiValue().compareTo("-") == 0 || air_info.getKhaiValue().trim().isEmpty()) {
            txtKhaiValue.setText("통합대기환경지수\n-");
        } else {
            txtKhaiValue.setText("통합대기환경지수\n" + air_info.getKhaiValue() + "\n" + rtnGrade("ETC", air_info.getKhaiGrade()));
        }

        TextView txto3Value = (TextView) findViewById(R.id.txto3Value);
        if (air_info.getO3Value().compareTo("-") == 0 || air_info.getO3Value().trim().isEmpty()) {
            txto3Value.setText("오존\n-");
        } else {
            txto3Value.setText("오존\n" + air_info.getO3Value() + "ppm\n" + rtnGrade("ETC", air_info.getO3Grade()));
        }

        TextView txtno2Value = (TextView) findViewById(R.id.txtno2Value);
        if (air_info.getNo2Value().compareTo("-") == 0 || air_info.getNo2Value().trim().isEmpty()) {
            txtno2Value.setText("이산화질소\n-");
        } else {
            txtno2Value.setText("이산화질소\n" + air_info.getNo2Value() + "ppm\n" + rtnGrade("ETC", air_info.getNo2Grade()));
        }

        TextView txtcoValue = (TextView) findViewById(R.id.txtcoValue);
        if (air_info.getCoValue().compareTo("-") == 0 || air_info.getCoValue().trim().isEmpty()) {
            txtcoValue.setText("일산화탄소\n-");
        } else {
            txtcoValue.setText("일산화탄소\n" + air_info.getCoValue() + "ppm\n" + rtnGrade("ETC", air_info.getCoGrade()));
        }

        TextView txtso2Value = (TextView) findViewById(R.id.txtso2Value);
        txtso2Value.setText("아황산가스\n" + air_info.getSo2Value() + "ppm\n" + rtnGrade("ETC", air_info.getSo2Grade()));
        if (air_info.getSo2Value().compareTo("-") == 0 || air_info.getSo2Value().trim().isEmpty()) {
            txtso2Value.setText("아황산가스\n-");
        } else {
            txtso2Value.setText("아황산가스\n" + air_info.getSo2Value() + "ppm\n" + rtnGrade("ETC", air_info.getSo2Grade()));
        }

        //갱신시간
        TextView txtdataTime = (TextView) findViewById(R.id.txtupd_time);
        // The update time comes from the record's own dataTime field.
        txtdataTime.setText("업데이트 : " + air_info.getDataTime());

        //에니매이션을 추가한다
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        // Blinks the update line: opacity runs from 0 to 1 over 150 ms after a 30 ms offset, then
        // with REVERSE and two repeats goes back down and up again, ending fully visible.
        anim.setDuration(150); //You can manage the time of the blink with this parameter
        anim.setStartOffset(30);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(2);
        txtdataTime.startAnimation(anim);
    }//end_setBackGround

    /**
     * Applies the same bands and resources as the first half of setBackGround, driven by a given
     * number; it paints app_main, which only setBackGround assigns, so setBackGround must have run
     * first.
     */
    private void settestBackGround(int val) {
        ImageView imgView = (ImageView) findViewById(R.id.imgBtn);
        TextView txtStatus = (TextView) findViewById(R.id.txtStatus);
        String textD = "";
        if (val <= 30) {//좋음
            app_main.setBackgroundResource(R.drawable.background_god);
            imgView.setImageResource(R.drawable.god2);
            txtStatus.setText("좋음");
            textD = "숨쉬기 너무 좋아요 :)";
        } else if (val > 30 && val <= 80) {//보통
            app_main.setBackgroundResource(R.drawable.background_no);
            imgView.setImageResource(R.drawable.no2);
            txtStatus.setText("보통");
            textD = "보통 날이예요 :)";
        } else if (val > 80 && val <= 150) {//나쁨
            app_main.setBackgroundResource(R.drawable.background_bad);
            imgView.setImageResource(R.drawable.bad2);
            txtStatus.setText("나쁨");
            textD = "마스크를 착용하세요 :(";
        } else if (val > 150) { //매우나쁨
            app_main.setBackgroundResource(R.drawable.background_vbad);
            imgView.setImageResource(R.drawable.vbad2);
            txtStatus.setText("매우 나쁨");
            textD = "너무 안좋아요 :(";
        }

        TextView txtText = (TextView) findViewById(R.id.txtText);
        txtText.setText(textD);

    }//end_settestBackGround

    //등급!!!!
    private String rtnGrade(String type, String value) {
        // PM10 and PM25 grade a concentration by the bands shown in their dialogs, while ETC maps
        // the server's grade codes 1 to 4; for example "45" gives 보통 as PM10 but 나쁨 as PM25, and
        // ETC "5" gives an empty string, as does "-" or a blank value.
        String rtn = "";
        System.out.println("value : [" + value + "]");
        if (value.compareTo("-") == 0 || value.trim().isEmpty()) {
            rtn = "";
        } else {
            // Integer.valueOf accepts only whole numbers, so a decimal reading such as "0.5"
            // throws NumberFormatException and cannot be graded through this path.
            int intValue = Integer.valueOf(value);
            switch (type) {
                case "PM10":
                    if (intValue <= 30) {
                        rtn = "좋음";
                    } else if (intValue > 30 && intValue <= 80) {
                        rtn = "보통";
                    } else if (intValue > 80 && intValue <= 150) {
                        rtn = "나쁨";
                    } else if (intValue > 150) {
                        rtn = "매우나쁨";
                    }
                    break;

                case "PM25":
                    if (intValue <= 15) {
                        rtn = "좋음";
                    } else if (intValue > 15 && intValue <= 35) {
                        rtn = "보통";
                    } else if (intValue > 35 && intValue <= 75) {
                        rtn = "나쁨";
                    } else if (intValue > 75) {
                        rtn = "매우나쁨";
                    }
                    break;

                case "ETC":
                    if (intValue == 1) {
                        rtn = "좋음";
                    } else if (intValue == 2) {
                        rtn = "보통";
                    } else if (intValue == 3) {
                        rtn = "나쁨";
                    } else if (intValue == 4) {
                        rtn = "매우나쁨";
                    }
                    break;
                default:
                    break;
            }//end_switch
        }//end_if

        return rtn;
    }//end_rtnGrade


}//end_MainActivity
