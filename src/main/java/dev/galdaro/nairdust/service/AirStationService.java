/*
 * Looks up measuring stations near a TM coordinate pair and returns them as NearbyMsrstn objects.
 * doInBackground passes its first two arguments as tmX and tmY to getNearByMsr, which builds the
 * query, streams the XML and walks it with a pull parser. Start tags for stationName, addr and tm
 * raise flags, the next text event fills the current object, and each item end tag appends it.
 * Exceptions stop parsing and leave the list as far as it got.
 */
package dev.galdaro.nairdust.service;

import android.os.AsyncTask;
import android.util.Log;

import dev.galdaro.nairdust.model.NearbyMsrstn;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class AirStationService extends AsyncTask<String, Void, List<NearbyMsrstn>> {
    private String TAG = "AirService";

	List<NearbyMsrstn> parseNearbyMsrstn;



	@Override
	protected List<NearbyMsrstn> doInBackground(String... strings) {

	    return getNearByMsr(strings[0], strings[1]);
	    
	}  




	/**
	 * tmX and tmY are pasted into the query unencoded, and numOfRows=10 requests ten rows on the
	 * first page.
	 */
	private List<NearbyMsrstn> getNearByMsr(String tmX, String tmY) {
		System.out.println("doInBackground : doInBackground");

		List<NearbyMsrstn> nearbyMsr = new ArrayList<NearbyMsrstn>();

		NearbyMsrstn nm = null;

		boolean inStationName = false;
		boolean inAddr = false;
		boolean inTm = false;
		Log.e("getNearByMsr url : ","getNearByMsr url");
		InputStream in = null;
		try {
			URL url = new URL("http://openapi.airkorea.or.kr/openapi/services/rest/MsrstnInfoInqireSvc/getNearbyMsrstnList?tmX="+tmX+"&tmY="+tmY+"&pageNo=1&numOfRows=10&&ServiceKey=YOUR_SERVICE_KEY" );

			// 서비스 키는 로그에 남기지 않음
			Log.e("getNearByMsr url : ",url.toString().split("ServiceKey=")[0]);

			XmlPullParserFactory parserCreator = XmlPullParserFactory.newInstance();
			XmlPullParser parser = parserCreator.newPullParser();

			in = url.openStream();
			parser.setInput(in, "utf-8");

			Log.e("getNearByMsr url : ",url.toString().split("ServiceKey=")[0]);

			int parserEvent = parser.getEventType();

			while (parserEvent != XmlPullParser.END_DOCUMENT) {
				switch (parserEvent) {
					case XmlPullParser.START_TAG:
						String tag_name = parser.getName();

						// A fresh NearbyMsrstn for each item keeps one station's values from
						// overwriting those already added.
						if (tag_name.compareTo("item") ==0) {
							nm = new NearbyMsrstn();
						}
						if(parser.getName().equals("stationName")) {
							inStationName = true;
						}

						if(parser.getName().equals("addr")) {
							inAddr = true;
						}
						if(parser.getName().equals("tm")) {
							inTm = true;
						}
						break;

					case XmlPullParser.TEXT:

						if(inStationName) {
							String stationName = parser.getText();
							nm.setStationName(stationName);
							inStationName = false;
						}

						if(inAddr){
							String addr = parser.getText();
							nm.setAddr(addr);
							inAddr = false;
						}

						if(inTm) {
							String tm = parser.getText();
							nm.setTm(tm);
							inTm = false;
						}



						break;


					case XmlPullParser.END_TAG:
						if (parser.getName().equals("item")) {
							nearbyMsr.add(nm); //주소값을 담고 있는 ArrayList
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

		// An empty list means either that no items came back or that a failure happened before the
		// first item closed.
		return nearbyMsr;
	}


}
