// Stand-in for the prayer-times API server that DailyActivity and WeeklyActivity call (/v2/times/day.json
// and /v2/times/this_week.json), which can't be reached here. It answers on 127.0.0.1 in the shape the
// activities parse, with real times computed by Adhan (Muslim World League) for the cities in cities.csv.
// Run alone: java -cp <classes and adhan jar> prayerapi.PrayerTimesServer [port]
package prayerapi;

import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.SunnahTimes;
import com.batoulapps.adhan.data.DateComponents;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class PrayerTimesServer {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MMM/yyyy", Locale.ENGLISH);

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/v2/times/day.json", exchange -> answer(exchange, false));
        server.createContext("/v2/times/this_week.json", exchange -> answer(exchange, true));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("http://127.0.0.1:" + server.getAddress().getPort());
    }

    static void answer(HttpExchange exchange, boolean week) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String[] city = findCity(query.getOrDefault("city", ""));
        int status = 200;
        String body;
        if (city == null) {
            status = 400;
            body = "{\"code\":400,\"status\":\"City not found\"}";
        } else {
            ZoneId zone = ZoneId.of(city[3]);
            List<LocalDate> days = new ArrayList<>();
            try {
                if (week) {
                    LocalDate monday = LocalDate.now(zone).with(DayOfWeek.MONDAY);
                    for (int i = 0; i < 7; i++) {
                        days.add(monday.plusDays(i));
                    }
                } else {
                    String date = query.get("date");
                    days.add(date == null ? LocalDate.now(zone) : LocalDate.parse(date, DAY));
                }
                StringBuilder json = new StringBuilder("{\"code\":200,\"status\":\"OK\",\"results\":{\"datetime\":[");
                for (LocalDate day : days) {
                    json.append(day == days.get(0) ? "" : ",").append(times(city, day));
                }
                body = json.append("]}}").toString();
            } catch (DateTimeParseException e) {
                status = 400;
                body = "{\"code\":400,\"status\":\"Bad date\"}";
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** One datetime entry: the nine times as HH:mm in the city's time zone, and the gregorian date. */
    static String times(String[] city, LocalDate day) {
        PrayerTimes prayer = new PrayerTimes(new Coordinates(Double.parseDouble(city[1]), Double.parseDouble(city[2])),
                new DateComponents(day.getYear(), day.getMonthValue(), day.getDayOfMonth()),
                CalculationMethod.MUSLIM_WORLD_LEAGUE.getParameters());
        SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        hhmm.setTimeZone(TimeZone.getTimeZone(city[3]));
        Date imsak = new Date(prayer.fajr.getTime() - 10 * 60 * 1000);
        // Muslim World League sets no Maghrib offset, so Maghrib falls at sunset.
        Date[] values = {imsak, prayer.fajr, prayer.sunrise, prayer.dhuhr, prayer.asr, prayer.maghrib,
                prayer.maghrib, prayer.isha, new SunnahTimes(prayer).middleOfTheNight};
        String[] names = {"Imsak", "Fajr", "Sunrise", "Dhuhr", "Asr", "Sunset", "Maghrib", "Isha", "Midnight"};
        StringBuilder json = new StringBuilder("{\"times\":{");
        for (int i = 0; i < names.length; i++) {
            json.append(i == 0 ? "" : ",").append('"').append(names[i]).append("\":\"").append(hhmm.format(values[i])).append('"');
        }
        return json.append("},\"date\":{\"gregorian\":\"").append(day).append("\"}}").toString();
    }

    /** The cities.csv row (name, latitude, longitude, time zone) whose name matches, ignoring case. */
    static String[] findCity(String name) throws IOException {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                PrayerTimesServer.class.getResourceAsStream("/cities.csv"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] row = line.split(",");
                if (row[0].equalsIgnoreCase(name.trim())) {
                    return row;
                }
            }
        }
        return null;
    }
}
