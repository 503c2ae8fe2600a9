/*
 * Queries the station list service by address and station name and returns a single StationAddr
 * holding a station name and dmX and dmY values. The pull parser starts a new StationAddr at each
 * item tag and fills it from the text that follows the stationName, dmX and dmY start tags. Item
 * end tags do nothing, so when several items come back, the result is the last one started and
 * earlier ones are dropped.
 */
package dev.galdaro.nairdust.service;

import android.os.AsyncTask;
import android.util.Log;

import dev.galdaro.nairdust.model.NearbyMsrstn;
import dev.galdaro.nairdust.model.StationAddr;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class AirStatusAddrTask extends AsyncTask<String, Void, StationAddr> {
    private String TAG = "AirService";

    private String receiveMsg;
    private String str;
    List<NearbyMsrstn> parseNearbyMsrstn;


    /**
     * strings[0] is the address and strings[1] the station name, both URL-encoded as UTF-8.
     * With fewer than two, an exception is thrown inside the try and null is returned.
     */
    @Override
    protected StationAddr doInBackground(String... strings) {
        System.out.println("doInBackground : doInBackground");

	List<StationAddr> sAddr = new ArrayList<StationAddr>();

	StationAddr saddr = null;

	boolean inStationName = false;
	boolean indmX =false;
	boolean indmY =false;

		InputStream in = null;
		try {
		    String addr = URLEncoder.encode(strings[0],"utf-8");
		    String stationName = URLEncoder.encode(strings[1],"utf-8");

			URL url = new URL("http://openapi.airkorea.or.kr/openapi/services/rest/MsrstnInfoInqireSvc/getMsrstnList?addr="+addr+"&stationName="+stationName+"&pageNo=1&numOfRows=10&ServiceKey=YOUR_SERVICE_KEY");

			XmlPullParserFactory parserCreator = XmlPullParserFactory.newInstance();
			XmlPullParser parser = parserCreator.newPullParser();

			in = url.openStream();
			parser.setInput(in, "utf-8");

			// 서비스 키는 로그에 남기지 않음
			Log.e("AirStatusAddrTask url ",url.toString().split("ServiceKey=")[0]);

			int parserEvent = parser.getEventType();

			while (parserEvent != XmlPullParser.END_DOCUMENT) {
			    switch (parserEvent) {
				case XmlPullParser.START_TAG:
				    String tag_name = parser.getName();

				    if (tag_name.compareTo("item") ==0) {
					// Replacing the reference here is what discards earlier items, since nothing
					// else keeps them.
					saddr =new StationAddr();
				    }
				    if(parser.getName().equals("stationName")) {
					inStationName = true;
				    }
				    if(parser.getName().equals("dmX")){
					indmX =true;
				    }
				    if(parser.getName().equals("dmY")){
					indmY =true;
				    }

				    break;

				case XmlPullParser.TEXT:
				    // Each flag is cleared right after its text is used, so only the first text
				    // event after the start tag counts.
				    if(inStationName) {
					saddr.setStationName(parser.getText());
					inStationName = false;
				    }
				    if(indmX){
					String dmX =parser.getText();
					saddr.setDmX(dmX);
					indmX =false;
				    }
				    if(indmY){
					String dmY =parser.getText();
					saddr.setDmY(dmY);
					indmY =false;
				    }

				    break;


				case XmlPullParser.END_TAG:
				    if (parser.getName().equals("item")){

				    }
				    break;
			    }
			    parserEvent = parser.next();
			}

		    }catch(Exception e){

		} finally {
		    // 연결을 닫는다
		    try { if (in != null) in.close(); } catch (Exception e) { }
		}
		// Null when no item tag was seen; after a mid-stream failure it is the partly filled last
		// item.
		return saddr;

}
}
