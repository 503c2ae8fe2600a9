/*
 * Fetches forecast grid items from the weather service for a given base date, base time and grid
 * point, and parses each item element into an AirSky. The first four call arguments go into the
 * query in order, unencoded, as base_date, base_time, nx and ny. A pull parser sets a flag on each
 * known start tag, copies the following text into the current AirSky through its setter, and
 * appends that object when the item closes. On any exception the loop stops silently, and the
 * items parsed so far are returned.
 */
package dev.galdaro.nairdust.service;

import android.os.AsyncTask;
import android.util.Log;

import dev.galdaro.nairdust.model.AirSky;
import dev.galdaro.nairdust.model.NearbyMsrstn;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class AirSkyTask extends AsyncTask<String, Void, List<AirSky>> {
    private String TAG = "AirService";

    private String receiveMsg;
    private String str;
    List<NearbyMsrstn> parseNearbyMsrstn;


    @Override
    protected List<AirSky> doInBackground(String... strings) {
        System.out.println("doInBackground : doInBackground");

	List<AirSky> aSky = new ArrayList<AirSky>();

	AirSky asky = null;

	boolean inbaseDate = false;
	boolean inbaseTime =false;
	boolean incategory =false;
	boolean innx =false;
	boolean inny =false;
	boolean inobsrValue =false;

		InputStream in = null;
		try {
		    String query = URLEncoder.encode(strings[0],"utf-8");
		    // numOfRows=100 asks for up to 100 items on one page; only pageNo 1 is requested, so
		    // later pages are never fetched.
		    String queryUrl ="http://newsky2.kma.go.kr/service/SecndSrtpdFrcstInfoService2/ForecastGrib?base_date="+strings[0] +"&base_time="+strings[1]+"&nx="+strings[2]+"&ny="+strings[3]+"&numOfRows=100&pageSize=10&pageNo=1&startPage=1&_type=xml&ServiceKey=YOUR_SERVICE_KEY";

		    URL url = new URL(queryUrl);

		    XmlPullParserFactory parserCreator = XmlPullParserFactory.newInstance();
		    XmlPullParser parser = parserCreator.newPullParser();

		   in = url.openStream();
		   parser.setInput(in, "utf-8");

			// 서비스 키는 로그에 남기지 않음
			Log.e("AirSkyTask url ",url.toString().split("ServiceKey=")[0]);

		    int parserEvent = parser.getEventType();

		    while (parserEvent != XmlPullParser.END_DOCUMENT) {
			switch (parserEvent) {
			    case XmlPullParser.START_TAG:
				String tag_name = parser.getName();

				// A new AirSky starts at each item tag; the flags below are matched by tag name
				// alone, wherever the tag appears.
				if (tag_name.compareTo("item") ==0) {
				    asky = new AirSky();
				}
				if(parser.getName().equals("baseDate")) {
				    inbaseDate = true;
				}

				if(parser.getName().equals("baseTime")) {
				    inbaseTime = true;
				}
			      	if(parser.getName().equals("category")) {
				    incategory = true;
				}

				if(parser.getName().equals("nx")) {
				    innx = true;
				}

				if(parser.getName().equals("ny")) {
				    inny = true;
				}

				if(parser.getName().equals("obsrValue")) {
				    inobsrValue = true;
				}

				break;

			    case XmlPullParser.TEXT:

				// Each flag is consumed by the first text event after its start tag; an empty
				// element would leave the flag up for the next text, even whitespace.
				if(inbaseDate) {
				    String baseDate = parser.getText();
				    asky.setBaseDate(baseDate);
				    inbaseDate = false;
				}

				if(inbaseTime){
				    String baseTime = parser.getText();
				    asky.setBaseTime(baseTime);
				    inbaseTime = false;
				}

				if(incategory) {
				    String category = parser.getText();
				    asky.setCategory(category);
				    incategory = false;
				}

				if(innx) {
				    String nx = parser.getText();
				    asky.setNx(nx);
				    innx = false;
				}

				if(inny) {
				    String ny = parser.getText();
				    asky.setNy(ny);
				    inny = false;
				}

				if(inobsrValue) {
				    String obsrValue = parser.getText();
				    asky.setObsrValue(obsrValue);
				    inobsrValue = false;
				}


				break;


			    case XmlPullParser.END_TAG:
				if (parser.getName().equals("item")) {
				    // Each object is added once, at its closing tag; the next item tag replaces
				    // the reference before any more fields are filled.
				    aSky.add(asky);
				}

				break;
			}
			parserEvent = parser.next();
		    }
		} catch (Exception e) {

		} finally {
		    // 연결을 닫는다
		    try { if (in != null) in.close(); } catch (Exception e) { }
		}

		return aSky;
	   
    }
}
