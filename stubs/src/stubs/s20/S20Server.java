// Stand-in for the S20 server: answers the app's 11 POST endpoints from an in-memory H2 database filled from s20-data.sql.
package stubs.s20;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

public class S20Server {
    private static final List<String> PATHS = Arrays.asList("account/token", "account/changeloginpwd",
            "account/getitemsbysql", "synclocal/getpageitemsbysql", "synclocal/updateitems", "syncmeterage/getitemsbysql",
            "syncmeterage/updateitems", "syncrun/getitemsbysql", "syncrun/updateitems", "record/getitemsbysql",
            "record/getrecordgroupsbysql");
    private static final Set<String> tokens = new HashSet<>();
    private static HttpServer server;
    private static Connection db;

    public static void main(String[] args) throws Exception {
        System.out.println("S20 stand-in at http://127.0.0.1:" + start(Integer.parseInt(args[0])));
    }

    /** Starts on the port (0: a free one) with fresh data; returns the port. */
    public static synchronized int start(int port) throws Exception {
        db = org.h2.Driver.load().connect("jdbc:h2:mem:;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE", new Properties());
        db.createStatement().execute("RUNSCRIPT FROM 'classpath:/s20-data.sql' CHARSET 'UTF-8'");
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/api/", S20Server::handle);
        server.start();
        return server.getAddress().getPort();
    }

    /** Stops without the lock: stop waits for a request in hand, and that request needs the lock to finish. */
    public static void stop() throws SQLException {
        server.stop(0);
        synchronized (S20Server.class) {
            db.close();
            tokens.clear();
        }
    }

    /** Runs one statement on the data, as a change the devices make on the server. */
    public static synchronized void execute(String sql) throws SQLException {
        db.createStatement().execute(sql);
    }

    /** The first column of the first row the query gives. */
    public static synchronized Object query(String sql) throws SQLException {
        return rows(sql).get(0).values().iterator().next();
    }

    private static synchronized void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath().substring(5).toLowerCase();
        String auth = x.getRequestHeaders().getFirst("Authorization");
        int code = !PATHS.contains(path) ? 404 : path.equals(PATHS.get(0))
                || auth != null && auth.startsWith("Bearer ") && tokens.contains(auth.substring(7)) ? 200 : 401;
        byte[] out = new byte[0];
        if (code == 200) {
            JsonObject in = new JsonParser().parse(new InputStreamReader(x.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            out = new Gson().toJson(answer(path, in)).getBytes(StandardCharsets.UTF_8);
            x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        x.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        x.getResponseBody().write(out);
        x.close();
    }

    private static Map<String, Object> answer(String path, JsonObject in) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("Success", true);
        r.put("ErrorCode", 0);
        r.put("Message", "");
        String table = path.substring(0, path.indexOf('/')), sql = str(in, "SQL").trim();
        String from = " FROM " + table + " t" + (sql.isEmpty() ? "" : " WHERE " + sql);
        try {
            switch (path.substring(table.length() + 1)) {
                case "token":
                    if (!str(in, "Password").equals(password(str(in, "UserName")))) {
                        return fail(r, "用户名或密码错误");
                    }
                    String token = UUID.randomUUID().toString();
                    tokens.add(token);
                    r.put("Data", token);
                    break;
                case "changeloginpwd":
                    if (!str(in, "LoginPwd").equals(password(str(in, "UserCode")))) {
                        return fail(r, "原密码错误");
                    }
                    prepare("UPDATE Account SET LoginPwd=? WHERE UserCode=?", str(in, "NewLoginPwd"), str(in, "UserCode")).executeUpdate();
                    break;
                case "getpageitemsbysql":
                    int size = in.get("PageSize").getAsInt(), skip = Math.max(0, (in.get("PageNumber").getAsInt() - 1) * size);
                    r.put("TotalRows", rows("SELECT COUNT(*) AS n" + from).get(0).get("n"));
                    r.put("Data", rows("SELECT t.*" + from + " ORDER BY 1 LIMIT ? OFFSET ?", size, skip));
                    break;
                case "updateitems":
                    update(table, in.getAsJsonArray("ExtendList"));
                    break;
                case "getrecordgroupsbysql":
                    if (in.get("GroupBy").getAsInt() != 0) {
                        return fail(r, "不支持的GroupBy");
                    }
                    r.put("Data", rows("SELECT t.goods AS GroupName, 0 AS GroupBy, SUM(t.NetWeight) AS NetWeight,"
                            + " SUM(t.NetWeight*t.unitprice) AS Amount" + from + " GROUP BY t.goods ORDER BY 1"));
                    break;
                default:
                    r.put("Data", rows("SELECT t.*" + from + " ORDER BY 1"));
            }
        } catch (Exception e) {
            return fail(r, e.getMessage());
        }
        return r;
    }

    /** Sets, per item, the fields its ChangeList names on the row of its Device_Info; all or none. */
    private static void update(String table, JsonArray items) throws Exception {
        Map<String, String> columns = new HashMap<>();
        ResultSetMetaData md = db.createStatement().executeQuery("SELECT * FROM " + table + " LIMIT 0").getMetaData();
        for (int i = 1; i <= md.getColumnCount(); i++) {
            columns.put(md.getColumnLabel(i).toLowerCase(), md.getColumnLabel(i));
        }
        db.setAutoCommit(false);
        try {
            for (JsonElement e : items) {
                JsonObject item = e.getAsJsonObject();
                StringBuilder set = new StringBuilder("UPDATE " + table + " SET Device_Info=Device_Info");
                List<Object> values = new ArrayList<>();
                for (JsonElement f : item.getAsJsonArray("ChangeList")) {
                    String column = columns.get(f.getAsString().toLowerCase());
                    if (column == null) {
                        throw new SQLException("无此字段：" + f.getAsString());
                    }
                    set.append(", \"").append(column).append("\"=?");
                    JsonElement v = item.get(f.getAsString());
                    JsonPrimitive p = v == null || v.isJsonNull() ? null : v.getAsJsonPrimitive();
                    values.add(p == null ? null : p.isBoolean() ? p.getAsBoolean() : p.isNumber() ? p.getAsBigDecimal() : p.getAsString());
                }
                values.add(str(item, "Device_Info"));
                if (prepare(set + " WHERE Device_Info=?", values.toArray()).executeUpdate() == 0) {
                    throw new SQLException("查无此设备：" + str(item, "Device_Info"));
                }
            }
            db.commit();
        } catch (Exception e) {
            db.rollback();
            throw e;
        } finally {
            db.setAutoCommit(true);
        }
    }

    private static String password(String user) throws SQLException {
        List<Map<String, Object>> found = rows("SELECT LoginPwd AS p FROM Account WHERE UserCode=?", user);
        return found.isEmpty() ? null : (String) found.get(0).get("p");
    }

    /** Rows as column label to value; the password column is never sent. */
    private static List<Map<String, Object>> rows(String sql, Object... args) throws SQLException {
        List<Map<String, Object>> list = new ArrayList<>();
        try (ResultSet rs = prepare(sql, args).executeQuery()) {
            ResultSetMetaData md = rs.getMetaData();
            while (rs.next()) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    if (!md.getColumnLabel(i).equals("LoginPwd")) {
                        row.put(md.getColumnLabel(i), rs.getObject(i));
                    }
                }
                list.add(row);
            }
        }
        return list;
    }

    private static PreparedStatement prepare(String sql, Object... args) throws SQLException {
        PreparedStatement ps = db.prepareStatement(sql);
        for (int i = 0; i < args.length; i++) {
            ps.setObject(i + 1, args[i]);
        }
        return ps;
    }

    private static String str(JsonObject o, String name) {
        JsonElement v = o.get(name);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static Map<String, Object> fail(Map<String, Object> r, String message) {
        r.put("Success", false);
        r.put("ErrorCode", 1);
        r.put("Message", message);
        return r;
    }
}
