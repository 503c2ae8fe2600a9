/*
 * Fetches one station's real-time measurements and parses each item into an AirStatus. Each
 * AirStatus holds particulate, index and gas readings and grades, plus the network name and data
 * time. The request asks for the DAILY data term at version 1.3. A pull parser raises one of
 * fourteen flags on the matching start tag; the next text event copies its value into the current
 * AirStatus through the matching setter and lowers the flag. Each item end tag adds the object to
 * the list, and any exception ends the loop silently with the list built so far returned.
 */
package dev.galdaro.nairdust.service;

import android.os.AsyncTask;
import android.util.Log;

import dev.galdaro.nairdust.model.AirStatus;
import dev.galdaro.nairdust.model.NearbyMsrstn;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class AirStatusApiTask extends AsyncTask<String, Void, List<AirStatus>> {
    private String TAG = "AirService";

    private String receiveMsg;
    private String str;
    List<NearbyMsrstn> parseNearbyMsrstn;


    /**
     * strings[0] is the station name. Like AirStatusAddrTask's arguments, it is URL-encoded as
     * UTF-8 before it goes into the query.
     */
    @Override
    protected List<AirStatus> doInBackground(String... strings) {
        System.out.println("doInBackground : doInBackground");

	List<AirStatus> aStatus = new ArrayList<AirStatus>();

        // The item being filled; it is replaced at each item start tag, so each list entry is a
        // separate object.
        AirStatus astatus = null;

	// One flag per tracked element. Each is set only on its start tag and cleared as soon as its
	// text is stored, so at most one text event is taken per element.
	boolean inpm10Value = false;
	boolean inpm25Value = false;
	boolean inkhaiValue = false;
	boolean inkhaiGrade = false;
	boolean ino3Value = false;
	boolean ino3Grade = false;
	boolean inno2Grade = false;
	boolean incoGrade = false;
	boolean inso2Grade = false;
	boolean indataTime = false;
	boolean inno2Value = false;
	boolean incoValue = false;
	boolean inso2Value = false;
	boolean inmangName = false;

		InputStream in = null;
		try {
			System.out.println("strings[0] : "+strings[0]);
		    String stationName = URLEncoder.encode(strings[0],"utf-8");
			// numOfRows=10 with pageNo=1 requests only the first page of ten rows.
			URL url = new URL("http://openapi.airkorea.or.kr/openapi/services/rest/ArpltnInforInqireSvc/getMsrstnAcctoRltmMesureDnsty?numOfRows=10&pageSize=10&pageNo=1&startPage=1&stationName="+stationName+"&dataTerm=DAILY&ver=1.3&ServiceKey=YOUR_SERVICE_KEY");

		    XmlPullParserFactory parserCreator = XmlPullParserFactory.newInstance();
		    XmlPullParser parser = parserCreator.newPullParser();

		   in = url.openStream();
		   parser.setInput(in, "utf-8");

			// 서비스 키는 로그에 남기지 않음
			Log.e("AirStatusApiTask url ",url.toString().split("ServiceKey=")[0]);

		    int parserEvent = parser.getEventType();
		   Log.d(TAG, "hi");

		    while (parserEvent != XmlPullParser.END_DOCUMENT) {
			switch (parserEvent) {
			    case XmlPullParser.START_TAG:
				String tag_name = parser.getName();

				// Tags are matched by name alone, not by parent, so the order of the checks below
				// does not matter and item fields may arrive in any order.
				if (tag_name.compareTo("item") ==0) {
				    astatus = new AirStatus();
				}
				if(parser.getName().equals("pm10Value")) {
				    inpm10Value = true;
				}
				if(parser.getName().equals("pm25Value")){
				    inpm25Value =true;
				}
				if(parser.getName().equals("khaiValue")) {
				    inkhaiValue =true;
				}
				if(parser.getName().equals("khaiGrade")){
				    inkhaiGrade =true;
				}
				if(parser.getName().equals("o3Value")) {
				    ino3Value =true;
				}
				if(parser.getName().equals("no2Value")) {
				    inno2Value =true;
				}
				if(parser.getName().equals("coValue")){
				    incoValue =true;
				}
				if(parser.getName().equals("so2Value")) {
				    inso2Value =true;
				}
				if(parser.getName().equals("mangName")) {
				    inmangName =true;
				}
				if(parser.getName().equals("o3Grade")) {
				    ino3Grade =true;
				}
				if(parser.getName().equals("no2Grade")){
				    inno2Grade =true;
				}
				if(parser.getName().equals("coGrade")){
				    incoGrade =true;
				}
				if(parser.getName().equals("so2Grade")){
				    inso2Grade =true;
				}
				if(parser.getName().equals("dataTime")){
				    indataTime =true;
				}
				break;

			    case XmlPullParser.TEXT:
				// Example: an item whose pm10Value text is 42 and whose khaiGrade text is 2 yields
				// one AirStatus with those two strings, and fields absent from the item stay
				// unset.
				if (inpm10Value) {
				    String pm10Value = parser.getText();
				    astatus.setPm10Value(pm10Value);
				    inpm10Value = false;
				}
				if(inpm25Value) {
				    String pm25Value = parser.getText();
				    astatus.setPm25Value(pm25Value);
				    inpm25Value = false;
				}
				if(inkhaiValue) {
				    String khaiValue = parser.getText();
				    astatus.setKhaiValue(khaiValue);
				    inkhaiValue = false;
				}
				if(inkhaiGrade) {
				    String khaiGrade = parser.getText();
				    astatus.setKhaiGrade(khaiGrade);
				    inkhaiGrade = false;
				}

				if (ino3Value){
				    String o3Value = parser.getText();
				    astatus.setO3Value(o3Value);
				    ino3Value = false;
				}
				if (inno2Value){
				    String no2Value = parser.getText();
				    astatus.setNo2Value(no2Value);
				    inno2Value = false;
				}
				if (incoValue){
				    String coValue = parser.getText();
				    astatus.setCoValue(coValue);
				    incoValue = false;
				}
				if (inso2Value){
				    String so2Value = parser.getText();
				    astatus.setSo2Value(so2Value);
				    inso2Value = false;
				}
				if (ino3Grade){
				    String o3Grade = parser.getText();
				    astatus.setO3Grade(o3Grade);
				    ino3Grade = false;
				}
				if (inno2Grade){
				    String no2Grade = parser.getText();
				    astatus.setNo2Grade(no2Grade);
				    inno2Grade = false;
				}
				if (incoGrade){
				    String coGrade = parser.getText();
				    astatus.setCoGrade(coGrade);
				    incoGrade = false;
				}
				if (inso2Grade){
				    String so2Grade = parser.getText();
				    astatus.setSo2Grade(so2Grade);
				    inso2Grade = false;
				}
				if (inmangName){
				    String mangName = parser.getText();
				    astatus.setMangName(mangName);
				    inmangName = false;
				}
				if (indataTime){
				    String dataTime = parser.getText();
				    astatus.setDataTime(dataTime);
				    indataTime = false;
				}

				break;


			    case XmlPullParser.END_TAG:
				// Only items that reach their end tag are added; a failure inside an item drops
				// that item but keeps those already added.
				if (parser.getName().equals("item")) {
				    aStatus.add(astatus);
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

		// Values stay the raw strings from the XML, since no number parsing happens here.
		return aStatus;
	   
    }
}
