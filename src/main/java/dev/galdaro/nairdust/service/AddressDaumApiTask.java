package dev.galdaro.nairdust.service;

import android.os.AsyncTask;
import android.util.Log;

import dev.galdaro.nairdust.model.Address;

import java.io.InputStream;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Looks up the region names of a WGS84 point with the Daum/Kakao Local coordinates-to-region
 * lookup.
 */
public class AddressDaumApiTask extends AsyncTask<String, Void, Address> {

    /**
     * strings[0] is the longitude (x) and strings[1] the latitude (y). The result is the last item
     * read, or null if the request fails before the first one.
     */
    @Override
    protected Address doInBackground(String... strings) {

	Address address = null;

	boolean inRegion1 = false;
	boolean inRegion2 = false;
	boolean inRegion3 = false;

		InputStream in = null;
		try {
		    // ServiceKey stays last so the log line keeps only the text before it.
		    URL url = new URL("http://dapi.kakao.com/v2/local/geo/coord2regioncode.xml?x="+strings[0]+"&y="+strings[1]+"&ServiceKey=YOUR_SERVICE_KEY");

		    XmlPullParserFactory parserCreator = XmlPullParserFactory.newInstance();
		    XmlPullParser parser = parserCreator.newPullParser();

		    in = url.openStream();
		    parser.setInput(in, "utf-8");

			// 서비스 키는 로그에 남기지 않음
			Log.e("AddressDaumApiTask url ",url.toString().split("ServiceKey=")[0]);

		    int parserEvent = parser.getEventType();

		    while (parserEvent != XmlPullParser.END_DOCUMENT) {
			switch (parserEvent) {
			    case XmlPullParser.START_TAG:
				if (parser.getName().equals("item")) {
				    address = new Address();
				}
				if (parser.getName().equals("region_1depth_name")) {
				    inRegion1 = true;
				}
				if (parser.getName().equals("region_2depth_name")) {
				    inRegion2 = true;
				}
				if (parser.getName().equals("region_3depth_name")) {
				    inRegion3 = true;
				}
				break;

			    case XmlPullParser.TEXT:
				if (inRegion1) {
				    address.setRegion_1depth_name(parser.getText());
				    inRegion1 = false;
				}
				if (inRegion2) {
				    address.setRegion_2depth_name(parser.getText());
				    inRegion2 = false;
				}
				if (inRegion3) {
				    address.setRegion_3depth_name(parser.getText());
				    inRegion3 = false;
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

		return address;
    }
}
