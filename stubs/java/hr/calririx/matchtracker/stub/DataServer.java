// Stand-in for the app's data server: computes its JSON answers from data.json and serves the images beside it.
package hr.calririx.matchtracker.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataServer {
    private static final String TODAY = "2015-04-18";
    private static final String[] DAYS = {"Mo", "Di", "Mi", "Do", "Fr", "Sa", "So"};
    private static final Pattern IMAGE = Pattern.compile(".*/(Klubovi|Igraci)/(\\d+)\\.jpg");

    private final File dir;
    private final JsonObject data;
    private final HttpServer server;

    private DataServer(File dir, int port) throws IOException {
        this.dir = dir;
        data = JsonParser.parseString(Files.readString(new File(dir, "data.json").toPath())).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "DataServer");
            t.setDaemon(true);
            return t;
        });
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public static DataServer start(File dir, int port) {
        try {
            return new DataServer(dir, port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            Map<String, String> q = query(uri.getRawQuery());
            String action = q.get("action");
            if (action != null) {
                JsonElement answer = answer(action, q);
                if (answer == null) {
                    ex.sendResponseHeaders(404, -1);
                    return;
                }
                JsonObject body = new JsonObject();
                body.add(action, answer);
                send(ex, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            Matcher m = IMAGE.matcher(uri.getPath());
            File file = m.matches() ? new File(dir, "images/" + m.group(1) + "/" + m.group(2) + ".jpg") : null;
            if (file == null || !file.isFile()) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            send(ex, "image/jpeg", Files.readAllBytes(file.toPath()));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return q;
    }

    private JsonElement answer(String action, Map<String, String> q) {
        switch (action) {
            case "currentPreviousNextDateForLeagueCountryTeam": return dates(q);
            case "getCountryListWithActiveGames": return countries(date(q));
            case "getTeamsBySearch": return teams(q.getOrDefault("search", ""));
            case "getLeagueListForContry": return leagues(num(q, "countryId"));
            case "getGamesListForDate": return games(q);
            case "getLeagueRankList": return ranks(num(q, "leagueId"));
            case "getMatchBasicStats": return basicStats(num(q, "matchId"));
            case "mainMenu": return menu();
            case "getMatchInfo": return info(num(q, "matchId"));
            case "getMatchActions": return actions(num(q, "matchId"), num(q, "menuId"));
            default: return null;
        }
    }

    private JsonArray dates(Map<String, String> q) {
        int team = num(q, "teamid"), league = num(q, "leagueid"), country = num(q, "countryid");
        boolean analyzed = num(q, "analyzed") == 1;
        String current = date(q);
        TreeSet<String> days = new TreeSet<>();
        for (JsonObject g : list("games")) {
            if (plays(g, team, league, country) && (!analyzed || g.get("analyzed").getAsBoolean())) days.add(str(g, "date"));
        }
        JsonArray out = new JsonArray();
        out.add(dateEntry("currentDate", current));
        out.add(dateEntry("previousDate", days.lower(current)));
        out.add(dateEntry("nextDate", days.higher(current)));
        out.add(dateEntry("realCurrentDate", TODAY));
        return out;
    }

    private static JsonObject dateEntry(String type, String date) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("date", date == null ? "" : date);
        String formatted = "";
        if (date != null) {
            LocalDate d = LocalDate.parse(date);
            formatted = DAYS[d.getDayOfWeek().getValue() - 1] + ", " + d.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
        }
        o.addProperty("dateFormatted", formatted);
        return o;
    }

    private JsonArray countries(String date) {
        JsonArray out = new JsonArray();
        out.add(country(-1, "Live", count(g -> str(g, "date").equals(TODAY) && live(g))));
        for (JsonObject c : list("countries")) {
            int id = num(c, "id");
            long n = count(g -> str(g, "date").equals(date) && countryOf(num(g, "leagueId")) == id);
            if (n > 0) out.add(country(id, str(c, "name"), n));
        }
        return out;
    }

    private static JsonObject country(int id, String name, long activeGames) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        o.addProperty("activeGames", activeGames);
        return o;
    }

    private JsonArray teams(String search) {
        JsonArray out = new JsonArray();
        String needle = search.toLowerCase(Locale.ROOT);
        for (JsonObject t : list("teams")) {
            if (!str(t, "name").toLowerCase(Locale.ROOT).contains(needle)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", num(t, "id"));
            o.addProperty("name", str(t, "name"));
            o.addProperty("pic", num(t, "id") + ".jpg");
            out.add(o);
        }
        return out;
    }

    private JsonArray leagues(int countryId) {
        JsonArray out = new JsonArray();
        for (JsonObject l : list("leagues")) {
            if (num(l, "countryId") != countryId) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", num(l, "id"));
            o.addProperty("name", str(l, "name"));
            o.addProperty("pic", str(l, "pic"));
            out.add(o);
        }
        return out;
    }

    private JsonArray games(Map<String, String> q) {
        int team = num(q, "teamId"), league = num(q, "leagueId"), country = num(q, "countryId");
        boolean analyzed = num(q, "analyzed") == 1;
        String date = date(q);
        boolean liveOnly = team <= 0 && league <= 0 && country == -1;
        JsonArray out = new JsonArray();
        for (JsonObject l : list("leagues")) {
            JsonArray games = new JsonArray();
            for (JsonObject g : list("games")) {
                boolean keep = liveOnly ? str(g, "date").equals(TODAY) && live(g) : str(g, "date").equals(date) && plays(g, team, league, country);
                if (keep && num(g, "leagueId") == num(l, "id") && (!analyzed || g.get("analyzed").getAsBoolean())) games.add(game(g));
            }
            if (games.size() == 0) continue;
            JsonObject o = new JsonObject();
            o.addProperty("leagueId", num(l, "id"));
            o.addProperty("leagueName", str(l, "name"));
            o.addProperty("leaguePic", str(l, "pic"));
            o.add("games", games);
            out.add(o);
        }
        return out;
    }

    private JsonObject game(JsonObject g) {
        JsonObject o = new JsonObject();
        o.addProperty("matchID", num(g, "matchID"));
        for (String side : new String[] {"Home", "Away"}) {
            JsonObject t = team(num(g, side + "TeamID"));
            o.addProperty(side + "Team", str(t, "name"));
            o.addProperty(side + "TeamShort", str(t, "shortName"));
            o.addProperty(side + "TeamID", num(t, "id"));
            o.addProperty(side + "TeamGoals", str(g, side + "TeamGoals"));
        }
        for (String key : new String[] {"Status", "HalfTime", "AggScore", "analyzed"}) o.addProperty(key, str(g, key));
        return o;
    }

    private JsonArray ranks(int leagueId) {
        Map<Integer, int[]> rows = new HashMap<>(); // team -> played, won, draw, lost, goals for, goals against, points
        for (JsonObject g : list("games")) {
            if (num(g, "leagueId") != leagueId) continue;
            int home = num(g, "HomeTeamID"), away = num(g, "AwayTeamID");
            int[] h = rows.computeIfAbsent(home, k -> new int[7]), a = rows.computeIfAbsent(away, k -> new int[7]);
            if (!List.of("FT", "AET", "Pen.").contains(str(g, "Status"))) continue;
            score(h, num(g, "HomeTeamGoals"), num(g, "AwayTeamGoals"));
            score(a, num(g, "AwayTeamGoals"), num(g, "HomeTeamGoals"));
        }
        String leagueName = "";
        for (JsonObject l : list("leagues")) if (num(l, "id") == leagueId) leagueName = str(l, "name");
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject t : list("teams")) {
            if (!rows.containsKey(num(t, "id"))) continue;
            String group = leagueName;
            for (JsonObject e : list("groups")) {
                if (num(e, "leagueId") == leagueId && num(e, "teamId") == num(t, "id")) group = str(e, "group");
            }
            groups.computeIfAbsent(group, k -> new ArrayList<>()).add(t);
        }
        Comparator<JsonObject> order = Comparator.<JsonObject>comparingInt(t -> -rows.get(num(t, "id"))[6])
                .thenComparingInt(t -> rows.get(num(t, "id"))[5] - rows.get(num(t, "id"))[4])
                .thenComparingInt(t -> -rows.get(num(t, "id"))[4])
                .thenComparing(t -> str(t, "name"));
        JsonArray out = new JsonArray();
        groups.forEach((group, teams) -> {
            teams.sort(order);
            for (int i = 0; i < teams.size(); i++) {
                int[] r = rows.get(num(teams.get(i), "id"));
                JsonObject o = new JsonObject();
                o.addProperty("groupName", group);
                o.addProperty("rank", i + 1);
                o.addProperty("teamName", str(teams.get(i), "name"));
                o.addProperty("gamesPlayed", r[0]);
                o.addProperty("gamesWon", r[1]);
                o.addProperty("gamesDraw", r[2]);
                o.addProperty("gamesLost", r[3]);
                o.addProperty("goals", r[4] + ":" + r[5]);
                o.addProperty("points", r[6]);
                out.add(o);
            }
        });
        return out;
    }

    private static void score(int[] r, int scored, int conceded) {
        int result = scored > conceded ? 1 : scored == conceded ? 2 : 3;
        r[0]++;
        r[result]++;
        r[4] += scored;
        r[5] += conceded;
        r[6] += result == 1 ? 3 : result == 2 ? 1 : 0;
    }

    private JsonArray basicStats(int matchId) {
        JsonObject details = data.getAsJsonObject("details").getAsJsonObject(String.valueOf(matchId));
        JsonArray out = new JsonArray();
        for (String section : new String[] {"events", "stats", "comments", "players"}) {
            JsonObject o = new JsonObject();
            o.add(section, details != null && details.has(section) ? details.get(section) : new JsonArray());
            out.add(o);
        }
        return out;
    }

    private JsonArray menu() {
        JsonArray out = new JsonArray();
        for (JsonObject m : list("menu")) {
            JsonObject o = new JsonObject();
            for (String key : new String[] {"name", "id", "actionId", "actionGroupId", "sort"}) o.addProperty(key, str(m, key));
            o.addProperty("cnt", String.valueOf(list("menu").stream().filter(c -> num(c, "actionGroupId") == num(m, "id")).count()));
            out.add(o);
        }
        return out;
    }

    private JsonElement info(int matchId) {
        JsonElement info = data.getAsJsonObject("matchInfo").get(String.valueOf(matchId));
        return info != null ? info : new JsonArray();
    }

    private JsonArray actions(int matchId, int menuId) {
        Map<Integer, Integer> parent = new HashMap<>();
        for (JsonObject m : list("menu")) parent.put(num(m, "id"), num(m, "actionGroupId"));
        JsonArray out = new JsonArray();
        for (JsonObject a : list("actions")) {
            if (num(a, "matchID") != matchId) continue;
            boolean inTree = false;
            for (Integer m = num(a, "menuId"); m != null && !inTree; m = parent.get(m)) inTree = m == menuId;
            if (!inTree) continue;
            JsonObject o = a.deepCopy();
            o.remove("matchID");
            o.remove("menuId");
            out.add(o);
        }
        return out;
    }

    private List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(name)) out.add(e.getAsJsonObject());
        return out;
    }

    private long count(Predicate<JsonObject> test) {
        return list("games").stream().filter(test).count();
    }

    private JsonObject team(int id) {
        return list("teams").stream().filter(t -> num(t, "id") == id).findFirst().orElseThrow();
    }

    private int countryOf(int leagueId) {
        return list("leagues").stream().filter(l -> num(l, "id") == leagueId).mapToInt(l -> num(l, "countryId")).findFirst().orElse(0);
    }

    /** Team, else league, else country selection; no selection keeps every game. */
    private boolean plays(JsonObject g, int team, int league, int country) {
        if (team > 0) return num(g, "HomeTeamID") == team || num(g, "AwayTeamID") == team;
        if (league > 0) return num(g, "leagueId") == league;
        return country <= 0 || countryOf(num(g, "leagueId")) == country;
    }

    private static boolean live(JsonObject g) {
        String status = str(g, "Status");
        return status.equals("HT") || status.matches("\\d+");
    }

    private static String date(Map<String, String> q) {
        try {
            return LocalDate.parse(q.getOrDefault("curDate", "")).toString();
        } catch (RuntimeException e) {
            return TODAY;
        }
    }

    private static int num(Map<String, String> q, String key) {
        try {
            return Integer.parseInt(q.getOrDefault(key, "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int num(JsonObject o, String key) {
        return o.get(key).getAsInt();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }
}
