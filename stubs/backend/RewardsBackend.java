// Stand-in for the app's backend server, which can't be had here: the JDK's HTTP server on
// 127.0.0.1, keeping its users and records in memory. It answers the paths that the app posts to
// (Constants) with JSON that holds flag, message and data, each worked out from its records.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RewardsBackend implements HttpHandler {

    private final HttpServer server;
    private final int maxClick;
    private final String whatsAppNo;
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, List<JSONObject>> recharges = new HashMap<>();
    private final Map<String, List<JSONObject>> withdrawals = new HashMap<>();
    private final Map<String, Integer> completedTasks = new HashMap<>();

    /**
     * Starts serving on 127.0.0.1 at the port, or at a free one for 0. maxClick is the daily ad
     * click limit and whatsAppNo the support number that the server hands out.
     */
    public RewardsBackend(int port, int maxClick, String whatsAppNo) throws IOException {
        this.maxClick = maxClick;
        this.whatsAppNo = whatsAppNo;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        JSONObject answer;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            answer = answer(exchange.getRequestURI().getPath().substring(1), new JSONObject(body));
            if (answer == null) {
                code = 404;
                answer = failure("Unknown path");
            }
        } catch (JSONException e) {
            code = 400;
            answer = failure("Bad request: " + e.getMessage());
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized JSONObject answer(String path, JSONObject request) throws JSONException {
        String userId = request.optString("user_unique_id");
        JSONObject user = users.get(userId);
        switch (path) {
            case "Base/sign_up":
                if (userByMobile(request.optString("mobile_no")) != null) {
                    return failure("This mobile number is already registered");
                }
                JSONObject record = new JSONObject(request.toString());
                record.put("user_unique_id", UUID.randomUUID().toString());
                record.put("block_status", false);
                users.put(record.getString("user_unique_id"), record);
                return success("Registered successfully");
            case "Base/sign_in":
                user = userByMobile(request.optString("mobile_no"));
                if (user == null || !user.getString("user_password").equals(request.optString("user_password"))) {
                    return failure("Wrong mobile number or password");
                }
                JSONObject data = new JSONObject();
                for (String key : new String[]{"user_unique_id", "user_name", "mobile_no"}) {
                    data.put(key, user.get(key));
                }
                return success("Logged in").put("data", data);
            case "Base/SplashData":
                return success("").put("max_click", maxClick)
                        .put("block_status", user != null && user.getBoolean("block_status"));
            case "Base/Recharge":
                if (user == null) {
                    return failure("Unknown user");
                }
                JSONObject recharge = new JSONObject();
                for (String key : new String[]{"mobile_number", "operator_name", "amount"}) {
                    recharge.put(key, request.optString(key));
                }
                recharge.put("date", System.currentTimeMillis()).put("recharge_status", "Pending");
                records(recharges, userId).add(recharge);
                return success("Recharge of " + recharge.getString("amount") + " to "
                        + recharge.getString("mobile_number") + " requested");
            case "Base/RechargeHistoryData":
                return history(records(recharges, userId), "No recharges yet");
            case "Base/RedeemHistory":
                return history(records(withdrawals, userId), "No withdrawals yet");
            case "Base/GetWhatsApp":
                return success("").put("data", whatsAppNo);
            case "Task/Completed":
                completedTasks.put(userId, completedTasks(userId) + 1);
                return success("Task completed");
            default:
                return null;
        }
    }

    /**
     * The operator's part: records a withdrawal paid to the user, which the app then lists.
     */
    public synchronized void recordWithdrawal(String userId, String walletName, String amount, String status)
            throws JSONException {
        records(withdrawals, userId).add(new JSONObject().put("wallet_name", walletName).put("amount", amount)
                .put("date", System.currentTimeMillis()).put("status", status));
    }

    public synchronized JSONObject userByMobile(String mobileNo) {
        for (JSONObject user : users.values()) {
            if (user.optString("mobile_no").equals(mobileNo)) {
                return user;
            }
        }
        return null;
    }

    public synchronized List<JSONObject> recharges(String userId) {
        return new ArrayList<>(records(recharges, userId));
    }

    public synchronized int completedTasks(String userId) {
        Integer count = completedTasks.get(userId);
        return count == null ? 0 : count;
    }

    private static List<JSONObject> records(Map<String, List<JSONObject>> all, String userId) {
        List<JSONObject> records = all.get(userId);
        if (records == null) {
            records = new ArrayList<>();
            all.put(userId, records);
        }
        return records;
    }

    private static JSONObject history(List<JSONObject> records, String noneMessage) throws JSONException {
        return records.isEmpty() ? failure(noneMessage) : success("").put("data", new JSONArray(records));
    }

    private static JSONObject success(String message) {
        return new JSONObject(Map.of("flag", true, "message", message));
    }

    private static JSONObject failure(String message) {
        return new JSONObject(Map.of("flag", false, "message", message));
    }
}
