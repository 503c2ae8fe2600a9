package dev.galdaro.nairdust.service;

import android.os.AsyncTask;
import android.util.Log;

import dev.galdaro.nairdust.model.MapPoint;

import java.io.InputStream;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Transforms a WGS84 point into the TM coordinates that the station search takes, with the
 * Daum/Kakao Local coordinate transform.
 */
public class TranscoordDaumApiTask extends AsyncTask<String, Void, MapPoint> {

    /**
     * strings[0] is the longitude (x) and strings[1] the latitude (y). The result is the last item
     * read, or null if the request fails before the first one.
     */
    @Override
    protected MapPoint doInBackground(String... strings) {

	MapPoint mPoint = null;

	boolean inX = false;
	boolean inY = false;

		InputStream in = null;
		try {
		    // ServiceKey stays last so the log line keeps only the text before it.
		    URL url = new URL("http://dapi.kakao.com/v2/local/geo/transcoord.xml?x="+strings[0]+"&y="+strings[1]+"&input_coord=WGS84&output_coord=TM&ServiceKey=YOUR_SERVICE_KEY");

		    XmlPullParserFactory parserCreator = XmlPullParserFactory.newInstance();
		    XmlPullParser parser = parserCreator.newPullParser();

		    in = url.openStream();
		    parser.setInput(in, "utf-8");

			// 서비스 키는 로그에 남기지 않음
			Log.e("TranscoordDaumApiTask url ",url.toString().split("ServiceKey=")[0]);

		    int parserEvent = parser.getEventType();

		    while (parserEvent != XmlPullParser.END_DOCUMENT) {
			switch (parserEvent) {
			    case XmlPullParser.START_TAG:
				if (parser.getName().equals("item")) {
				    mPoint = new MapPoint();
				}
				if (parser.getName().equals("x")) {
				    inX = true;
				}
				if (parser.getName().equals("y")) {
				    inY = true;
				}
				break;

			    case XmlPullParser.TEXT:
				if (inX) {
				    mPoint.setTmX(parser.getText());
				    inX = false;
				}
				if (inY) {
				    mPoint.setTmY(parser.getText());
				    inY = false;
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

		return mPoint;
    }
}
