/*
 * Downloads a fixed forecast XML feed on a background thread and turns each region element into an
 * AirForecastDay; the call arguments are not read. A pull parser walks the stream. Start tags
 * raise boolean flags, the next text event reads the value for whichever flag is up and lowers it,
 * and the region end tag appends the current object to the list. Inside a day, the ampm text must
 * arrive before pm10Value, because the last code seen decides which field gets the value. Any
 * exception ends parsing quietly, and the list built so far is returned.
 */
package dev.galdaro.nairdust.service;

import android.os.AsyncTask;
import android.util.Log;

import dev.galdaro.nairdust.model.AirForecastDay;
import dev.galdaro.nairdust.model.NearbyMsrstn;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

// 오늘 예보
public class AirForecastDayTask extends AsyncTask<String, Void, List<AirForecastDay>> {
    private String TAG = "AirService";

    private String receiveMsg;
    private String str;
    List<NearbyMsrstn> parseNearbyMsrstn;


    @Override
    protected List<AirForecastDay> doInBackground(String... strings) {
        System.out.println("doInBackground : doInBackground");

	List<AirForecastDay> af_day = new ArrayList<AirForecastDay>(); // 오늘 예보 정보

	AirForecastDay aday = null;

	boolean incity_ko =false;
	boolean instate_ko =false;
	boolean inRegion =false;
	boolean inDays =false;
	boolean isday =false;
	boolean isampm =false;
	boolean inpm10Value =false;

	// Holds the most recent ampm code; it carries over between day elements until the next ampm
	// text replaces it.
	String ampm = null;

		InputStream in = null;
		try {


		    URL url = new URL("http://www.kweather.co.kr/air/data/kweather/air_forecast_day.xml");

		    XmlPullParserFactory parserCreator = XmlPullParserFactory.newInstance();
		    XmlPullParser parser = parserCreator.newPullParser();

		   in = url.openStream();
		   parser.setInput(in, "utf-8");

			Log.e("AirForecastDayTask url ",url.toString());

		    int parserEvent = parser.getEventType();

		    while (parserEvent != XmlPullParser.END_DOCUMENT) {
			switch (parserEvent) {
			    case XmlPullParser.START_TAG:
				String tag_name = parser.getName();

				// Each region start drops the previous reference and begins a fresh object; the
				// old one is already in the list if its end tag was seen.
				if (tag_name.compareTo("region") ==0) {
				    aday = new AirForecastDay();
				    inRegion =true;
				}
				if (inRegion ==true) {
				    if (tag_name.compareTo("city_ko") ==0) {
					incity_ko = true;
				    }
				    if (tag_name.compareTo("state_ko") ==0) {
					instate_ko = true;
				    }
				    if (tag_name.compareTo("days") ==0) {
					inDays =true;
				    }

				    if (inDays ==true) {
					if (tag_name.compareTo("day") ==0) {
					    isday =true;
					}
					if (tag_name.compareTo("ampm") ==0) {
					    isampm =true;
					}
					if (tag_name.compareTo("pm10Value") ==0) {
					    inpm10Value = true;
					}
				    }
				}

				break;

			    case XmlPullParser.TEXT:
				if (incity_ko) {
				    String city_ko = parser.getText();
				    aday.setCity_ko(city_ko);
				    incity_ko = false;
				}
				if(instate_ko) {
				    String state_ko = parser.getText();
				    aday.setState_ko(state_ko);
				    instate_ko = false;
				}

				// Day-level values are read only while isday is up, and the day end tag clears it.
				if(isday) {
				    if(isampm){
					ampm = parser.getText();
					isampm=false;
				    }
				    if (inpm10Value) {
					String pm10Value = parser.getText();
					inpm10Value = false;
					// 1, 2 (오늘 오전/오후) 는 저장하지 않음
					if (!ampm.equals("1") && !ampm.equals("2")) {
					    // Example: ampm 5 followed by pm10Value 40 stores "40" as nextTomorrowAM.
					    // Each break leaves the switch and skips the remaining code checks, while
					    // parser.next() still runs because it sits after the switch.
					    if (ampm.compareTo("3") ==0) {
						aday.setTomorrowAM(pm10Value);

						break;
					    }
				  	    if (ampm.compareTo("4") ==0) {
						aday.setTomorrowPM(pm10Value);
					    break;
					    }
					    if (ampm.compareTo("5") ==0) {
						aday.setNextTomorrowAM(pm10Value);
						break;
					    }
					    if (ampm.compareTo("6") ==0) {
						aday.setNextTomorrowPM(pm10Value);

					    }
					}
				    }
				}


				break;


			    case XmlPullParser.END_TAG:
				if (parser.getName().equals("region")) {
				    af_day.add(aday);
				    inRegion =false;
				}
				if(parser.getName().equals("days")) {
				    inDays =false;
				}
				if(inDays ==true) {
				    if (parser.getName().equals("day")) {
					isday =false;

				    }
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

		return af_day;
	   
    }
}
