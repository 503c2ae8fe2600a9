// Stand-in for the app's remote services, which cannot be reached here: AirKorea's station and
// reading services, the forecast feed, KMA's weather service and the Daum/Kakao Local lookups.
// One HTTP server on this machine, reached through the JVM's HTTP proxy setting, so that each
// request arrives with its full original URL; every answer is computed from the request and the
// data files in stubdata/.
package dev.galdaro.nairdust.stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import org.locationtech.proj4j.CRSFactory;
import org.locationtech.proj4j.CoordinateTransform;
import org.locationtech.proj4j.CoordinateTransformFactory;
import org.locationtech.proj4j.ProjCoordinate;

/**
 * Runs an HTTP server on a free loopback port in a daemon thread and answers one request per
 * connection. proxy() starts it once and sets http.proxyHost and http.proxyPort, so plain-HTTP
 * URLs arrive as absolute targets. answer() separates host and path from the decoded query and
 * picks a handler by path, and each handler builds an XML items response from TSV rows loaded at
 * construction, measuring distances in TM metres through a proj4j transform. Unknown paths give
 * 404 and a request line without three parts gives 400; if a handler throws, the connection closes
 * with no response.
 */
public class StubServer {

    private static StubServer running;
    /** getNearbyMsrstnList lists only the stations this near the point: none for a point far off. */
    private static final double NEARBY_METRES = 100_000;

    /** The TM that AirKorea's station search takes: Bessel, origin 38N 127E, 200000/500000 m. */
    private final CoordinateTransform toTm;
    private final List<String[]> stations = data("stations.tsv");
    private final List<String[]> readings = data("readings.tsv");
    private final List<String[]> regions = data("regions.tsv");
    private final List<String[]> weather = data("weather.tsv");
    private final String forecast = new String(read("air_forecast_day.xml"), StandardCharsets.UTF_8);
    private final ServerSocket socket;

    private StubServer() throws IOException {
        CRSFactory crs = new CRSFactory();
        toTm = new CoordinateTransformFactory().createTransform(
                crs.createFromParameters("WGS84", "+proj=longlat +datum=WGS84 +no_defs"),
                crs.createFromParameters("TM", "+proj=tmerc +lat_0=38 +lon_0=127 +k=1 +x_0=200000 +y_0=500000"
                        + " +ellps=bessel +towgs84=-115.80,474.99,674.11,1.16,-2.31,-1.63,6.43 +units=m +no_defs"));
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::serve, "stub-server");
        accept.setDaemon(true);
        accept.start();
    }

    /** Starts the server once and points the JVM's HTTP proxy setting at it. */
    public static synchronized void proxy() throws IOException {
        if (running == null) {
            running = new StubServer();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(running.socket.getLocalPort()));
    }

    private void serve() {
        while (true) {
            try (Socket client = socket.accept()) {
                InputStream in = client.getInputStream();
                String requestLine = line(in);
                // Headers are dropped and the serviceKey parameter is never read, so a request
                // with no key or Kakao Authorization header is still answered here, whereas the
                // real services refuse it.
                while (!line(in).isEmpty()) {
                    // headers are not needed
                }
                // method, target, version: a raw space in the target is a bad request, as on a real server
                String[] parts = requestLine.split(" ");
                String body = parts.length == 3 ? answer(parts[1]) : null;
                byte[] bytes = (body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
                OutputStream out = client.getOutputStream();
                out.write(((parts.length != 3 ? "HTTP/1.1 400 Bad Request" : body == null ? "HTTP/1.1 404 Not Found" : "HTTP/1.1 200 OK")
                        + "\r\nContent-Type: text/xml; charset=utf-8\r\nContent-Length: " + bytes.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(bytes);
                out.flush();
            } catch (Exception e) {
                if (socket.isClosed()) {
                    return;
                }
            }
        }
    }

    private String answer(String target) {
        String url = target.replaceFirst("^http://", "");
        int question = url.indexOf('?');
        String path = url.substring(0, question < 0 ? url.length() : question);
        Map<String, String> q = new HashMap<>();
        if (question >= 0) {
            for (String pair : url.substring(question + 1).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        switch (path) {
            case "dapi.kakao.com/v2/local/geo/transcoord.xml":
                return transcoord(q);
            case "dapi.kakao.com/v2/local/geo/coord2regioncode.xml":
                return region(q);
            case "openapi.airkorea.or.kr/openapi/services/rest/MsrstnInfoInqireSvc/getNearbyMsrstnList":
                return nearby(q);
            case "openapi.airkorea.or.kr/openapi/services/rest/MsrstnInfoInqireSvc/getMsrstnList":
                return station(q);
            case "openapi.airkorea.or.kr/openapi/services/rest/ArpltnInforInqireSvc/getMsrstnAcctoRltmMesureDnsty":
                return measurements(q);
            case "www.kweather.co.kr/air/data/kweather/air_forecast_day.xml":
                return forecast;
            case "newsky2.kma.go.kr/service/SecndSrtpdFrcstInfoService2/ForecastGrib":
                return observations(q);
            default:
                return null;
        }
    }

    private String transcoord(Map<String, String> q) {
        // The input_coord and output_coord parameters are ignored, so x and y are always taken as
        // WGS84 longitude and latitude and returned in this one TM, unlike Kakao's transcoord,
        // which converts between the systems those parameters name.
        double[] tm = tm(Double.parseDouble(q.get("y")), Double.parseDouble(q.get("x")));
        return items(List.of(item("x", format("%.3f", tm[0]), "y", format("%.3f", tm[1]))));
    }

    private String region(Map<String, String> q) {
        double[] at = tm(Double.parseDouble(q.get("y")), Double.parseDouble(q.get("x")));
        String[] r = regions.stream().min(Comparator.comparingDouble(c -> distance(at, c[3], c[4]))).get();
        return items(List.of(item("region_1depth_name", r[0], "region_2depth_name", r[1], "region_3depth_name", r[2])));
    }

    private String nearby(Map<String, String> q) {
        double[] at = {Double.parseDouble(q.get("tmX")), Double.parseDouble(q.get("tmY"))};
        Map<String[], Double> metres = new HashMap<>();
        stations.forEach(s -> metres.put(s, distance(at, s[2], s[3])));
        return items(stations.stream().filter(s -> metres.get(s) <= NEARBY_METRES)
                .sorted(Comparator.comparing(metres::get))
                .limit(rows(q))
                .map(s -> item("stationName", s[0], "addr", s[1], "tm", format("%.1f", metres.get(s) / 1000)))
                .collect(Collectors.toList()));
    }

    private String station(Map<String, String> q) {
        List<String> found = new ArrayList<>();
        for (String[] s : stations) {
            if (s[0].equals(q.get("stationName")) && s[1].equals(q.get("addr"))) {
                found.add(item("stationName", s[0], "addr", s[1], "dmX", s[2], "dmY", s[3]));
            }
        }
        return items(found);
    }

    private String measurements(Map<String, String> q) {
        String[] names = {"stationName", "dataTime", "pm10Value", "pm25Value", "khaiValue", "khaiGrade", "o3Value", "o3Grade",
                "no2Value", "no2Grade", "coValue", "coGrade", "so2Value", "so2Grade", "mangName"};
        List<String> found = new ArrayList<>();
        readings.stream().filter(r -> r[0].equals(q.get("stationName")))
                .sorted(Comparator.comparing((String[] r) -> r[1]).reversed())
                .limit(rows(q))
                .forEach(r -> {
                    String[] pairs = new String[names.length * 2 - 2];
                    for (int i = 1; i < names.length; i++) {
                        pairs[2 * i - 2] = names[i];
                        pairs[2 * i - 1] = r[i];
                    }
                    found.add(item(pairs));
                });
        return items(found);
    }

    private String observations(Map<String, String> q) {
        List<String> found = new ArrayList<>();
        for (String[] w : weather) {
            if (w[0].equals(q.get("nx")) && w[1].equals(q.get("ny"))) {
                found.add(item("baseDate", q.get("base_date"), "baseTime", q.get("base_time"),
                        "category", w[2], "nx", w[0], "ny", w[1], "obsrValue", w[3]));
            }
        }
        return items(found);
    }

    private double[] tm(double latitude, double longitude) {
        ProjCoordinate out = new ProjCoordinate();
        toTm.transform(new ProjCoordinate(longitude, latitude), out);
        return new double[]{out.x, out.y};
    }

    /** Metres between a TM point and a latitude, longitude pair. */
    private double distance(double[] at, String latitude, String longitude) {
        double[] p = tm(Double.parseDouble(latitude), Double.parseDouble(longitude));
        return Math.hypot(p[0] - at[0], p[1] - at[1]);
    }

    private static long rows(Map<String, String> q) {
        return q.containsKey("numOfRows") ? Long.parseLong(q.get("numOfRows")) : 10;
    }

    private static String format(String pattern, double value) {
        return String.format(Locale.ROOT, pattern, value);
    }

    private static String item(String... pairs) {
        StringBuilder s = new StringBuilder("<item>");
        for (int i = 0; i < pairs.length; i += 2) {
            s.append('<').append(pairs[i]).append('>').append(pairs[i + 1].replace("&", "&amp;").replace("<", "&lt;"))
                    .append("</").append(pairs[i]).append('>');
        }
        return s.append("</item>").toString();
    }

    private static String items(List<String> items) {
        // resultCode is fixed at 00 and totalCount is the number of items in this reply; pageNo is
        // never read.
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<response><header><resultCode>00</resultCode></header>"
                + "<body><items>" + String.join("", items) + "</items><totalCount>" + items.size() + "</totalCount></body></response>";
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != '\n') {
            if (b < 0) {
                throw new IOException("connection closed");
            }
            if (b != '\r') {
                bytes.write(b);
            }
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }

    private static byte[] read(String name) {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubdata/" + name)) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A tab-separated data file, less its # comment lines. */
    private static List<String[]> data(String name) {
        List<String[]> rows = new ArrayList<>();
        for (String row : new String(read(name), StandardCharsets.UTF_8).split("\n")) {
            if (!row.isEmpty() && !row.startsWith("#")) {
                rows.add(row.split("\t"));
            }
        }
        return rows;
    }
}
