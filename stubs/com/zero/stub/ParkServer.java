/*
 * Stand-in for the park's server, which cannot be had here. A small working replacement: it answers
 * the app's calls (login, logout, getUser, updateUser, getExerciseDay, getExerciseCount,
 * getRealTimeExerciseData, getExerciseAverage, getRanking, getPhysicalTest, getLatestPosition) by
 * computing them from the data file it is started with. Dates in that file are days back from the
 * day the stub runs. It reads the raw request line itself, since the app sends PARAMS as raw JSON.
 *
 * Run: java -cp <android-all jar, for org.json> stubs/com/zero/stub/ParkServer.java DATA.json PORT
 */
package com.zero.stub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParkServer {

	private static final String[] ITEMS = {"length", "miles", "cal"};
	private static final String[] PERSON_FIELDS = {"name", "phone", "gender", "age", "marriage", "job",
			"education", "address", "email", "emergent_call"};

	private final JSONArray people;
	private final JSONArray walks;
	private final JSONArray tests;
	private final JSONArray positions;
	private final Map<String, JSONObject> tokens = new HashMap<>();

	public ParkServer(JSONObject data) throws JSONException {
		people = data.getJSONArray("people");
		walks = data.getJSONArray("walks");
		tests = data.getJSONArray("tests");
		positions = data.getJSONArray("positions");
		for (int i = 0; i < walks.length(); i++) {
			walks.getJSONObject(i).put("id", String.valueOf(i + 1));
		}
	}

	public static void main(String[] args) throws Exception {
		int port = start(args[0], Integer.parseInt(args[1]));
		System.out.println("ParkServer on http://127.0.0.1:" + port + "/fms/dataAction.do");
		Thread.currentThread().join();
	}

	/** Serves the data file on 127.0.0.1:port (0: any free port) and returns the port. */
	public static int start(String dataFile, int port) throws Exception {
		String text = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
		ParkServer server = new ParkServer(new JSONObject(text));
		ServerSocket socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread accept = new Thread(() -> {
			while (true) {
				try {
					Socket client = socket.accept();
					new Thread(() -> server.serve(client)).start();
				} catch (IOException e) {
					return;
				}
			}
		}, "ParkServer");
		accept.setDaemon(true);
		accept.start();
		return socket.getLocalPort();
	}

	private void serve(Socket client) {
		try (Socket c = client) {
			InputStream in = c.getInputStream();
			String line = readLine(in);
			while (!readLine(in).isEmpty()) {
				// headers are not needed
			}
			String body = answer(line).toString();
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			OutputStream out = c.getOutputStream();
			out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
					+ bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
			out.write(bytes);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		for (int b; (b = in.read()) != -1 && b != '\n';) {
			if (b != '\r') {
				line.write(b);
			}
		}
		return line.toString(StandardCharsets.UTF_8);
	}

	/** GET /path?method=M&INFO=..&KEY=..&PARAMS={json}&SIG=..&VER=2.0 HTTP/1.1 */
	JSONObject answer(String requestLine) {
		try {
			int end = requestLine.lastIndexOf(" HTTP/");
			String target = requestLine.substring(requestLine.indexOf(' ') + 1, end < 0 ? requestLine.length() : end);
			int m = target.indexOf("method=") + "method=".length();
			String method = target.substring(m, target.indexOf('&', m));
			int p = target.indexOf("&PARAMS=") + "&PARAMS=".length();
			int s = target.lastIndexOf("&SIG=");
			JSONObject params = new JSONObject(target.substring(p, s < p ? target.length() : s));
			synchronized (this) {
				return ok(call(method, params));
			}
		} catch (Exception e) {
			return fail(e.getMessage());
		}
	}

	private JSONArray call(String method, JSONObject params) throws Exception {
		JSONArray data = new JSONArray();
		if ("login".equals(method)) {
			JSONObject person = find(params.getString("phone"));
			if (person == null || !md5(person.getString("password")).equals(params.getString("password"))) {
				throw new Exception("用户名不存在或密码错误");
			}
			String token = UUID.randomUUID().toString();
			tokens.put(token, person);
			return data.put(new JSONObject().put("token", token));
		}
		if ("getExerciseAverage".equals(method)) {
			List<double[]> sums = new ArrayList<>(
					sumsByPerson(params.getString("startdate"), params.getString("enddate")).values());
			if (!sums.isEmpty()) {
				double[] mean = new double[4];
				for (double[] sum : sums) {
					for (int i = 0; i < 4; i++) {
						mean[i] += sum[i] / sums.size();
					}
				}
				data.put(sumJson(mean));
			}
			return data;
		}
		JSONObject person = tokens.get(params.optString("token"));
		if (person == null) {
			throw new Exception("token无效");
		}
		String id = person.getString("id");
		switch (method) {
		case "logout":
			if (!person.getString("phone").equals(params.optString("phone"))) {
				throw new Exception("手机号不符");
			}
			tokens.remove(params.getString("token"));
			return data;
		case "getUser":
			JSONObject user = new JSONObject().put("id", id);
			for (String field : PERSON_FIELDS) {
				user.put(field, person.opt(field));
			}
			return data.put(user);
		case "updateUser":
			for (String field : PERSON_FIELDS) {
				if (params.has(field)) {
					person.put(field, params.get(field));
				}
			}
			return data;
		case "getExerciseDay":
			List<JSONObject> day = new ArrayList<>();
			for (int i = 0; i < walks.length(); i++) {
				JSONObject walk = walks.getJSONObject(i);
				String date = date(walk.getInt("day"));
				if (id.equals(walk.getString("person")) && date.equals(params.getString("day"))) {
					day.add(new JSONObject().put("id", walk.getString("id")).put("sportdate", date)
							.put("begindate", date + " " + walk.getString("begin"))
							.put("enddate", date + " " + walk.getString("end"))
							.put("entrance_device_name", walk.getString("entrance"))
							.put("exit_device_name", walk.getString("exit"))
							.put("miles", walk.getDouble("miles")).put("length", walk.getDouble("length"))
							.put("velocity", walk.getDouble("velocity")).put("steps", walk.getInt("steps"))
							.put("cal", walk.getDouble("cal")));
				}
			}
			day.sort(Comparator.comparing(w -> w.optString("begindate")));
			day.forEach(data::put);
			return data;
		case "getExerciseCount":
			return data.put(sumJson(sum(id, params.getString("startdate"), params.getString("enddate"))));
		case "getRealTimeExerciseData":
			return data.put(sumJson(sum(id, date(0), date(0))));
		case "getRanking":
			Map<String, double[]> sums = sumsByPerson(params.getString("startdate"), params.getString("enddate"));
			double[] mine = sums.get(id);
			if (mine != null) {
				for (int item = 0; item < ITEMS.length; item++) {
					// the place among everyone who walked then: 1 + those with a larger sum
					int rank = 1;
					for (double[] other : sums.values()) {
						if (other[item] > mine[item]) {
							rank++;
						}
					}
					data.put(new JSONObject().put("id", id + "-" + ITEMS[item]).put("item", ITEMS[item])
							.put("person_info_id", id).put("rank", rank).put("totalPerson", sums.size()));
				}
			}
			return data;
		case "getPhysicalTest":
			List<JSONObject> mineTests = new ArrayList<>();
			for (int i = 0; i < tests.length(); i++) {
				JSONObject test = tests.getJSONObject(i);
				if (id.equals(test.getString("person"))) {
					JSONObject out = new JSONObject(test.toString());
					out.remove("day");
					double metres = test.getDouble("height") / 100;
					out.put("id", String.valueOf(i + 1)).put("testdate", date(test.getInt("day")))
							.put("BMI", test.getDouble("weight") / (metres * metres));
					mineTests.add(out);
				}
			}
			mineTests.sort(Comparator.comparing((JSONObject t) -> t.optString("testdate")).reversed());
			for (int i = 0; i < mineTests.size() && i < params.getInt("history_num"); i++) {
				data.put(mineTests.get(i));
			}
			return data;
		case "getLatestPosition":
			Map<String, JSONObject> latest = new LinkedHashMap<>();
			String onDay = params.optString("day");
			for (int i = 0; i < positions.length(); i++) {
				JSONObject position = positions.getJSONObject(i);
				String time = date(position.getInt("day")) + " " + position.getString("time");
				JSONObject known = latest.get(position.getString("person"));
				if ((onDay.isEmpty() || time.startsWith(onDay))
						&& (known == null || known.getString("time").compareTo(time) < 0)) {
					latest.put(position.getString("person"), new JSONObject().put("person_info_id", position.getString("person"))
							.put("lng", position.getDouble("lng")).put("lat", position.getDouble("lat")).put("time", time));
				}
			}
			latest.values().forEach(data::put);
			return data;
		default:
			throw new Exception("未知方法 " + method);
		}
	}

	private JSONObject find(String phone) throws JSONException {
		for (int i = 0; i < people.length(); i++) {
			if (people.getJSONObject(i).getString("phone").equals(phone)) {
				return people.getJSONObject(i);
			}
		}
		return null;
	}

	/** length, miles, cal, steps summed over the person's walks between the two days. */
	private double[] sum(String person, String start, String end) throws JSONException {
		double[] sum = sumsByPerson(start, end).get(person);
		return sum == null ? new double[4] : sum;
	}

	private Map<String, double[]> sumsByPerson(String start, String end) throws JSONException {
		Map<String, double[]> sums = new HashMap<>();
		for (int i = 0; i < walks.length(); i++) {
			JSONObject walk = walks.getJSONObject(i);
			String date = date(walk.getInt("day"));
			if (date.compareTo(start) >= 0 && date.compareTo(end) <= 0) {
				double[] sum = sums.computeIfAbsent(walk.getString("person"), k -> new double[4]);
				sum[0] += walk.getDouble("length");
				sum[1] += walk.getDouble("miles");
				sum[2] += walk.getDouble("cal");
				sum[3] += walk.getInt("steps");
			}
		}
		return sums;
	}

	private static JSONObject sumJson(double[] sum) throws JSONException {
		return new JSONObject().put("length", sum[0]).put("miles", sum[1]).put("cal", sum[2])
				.put("steps", Math.round(sum[3]));
	}

	private static String date(int daysBack) {
		return LocalDate.now().minusDays(daysBack).toString();
	}

	private static String md5(String text) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}

	private static JSONObject ok(JSONArray data) throws JSONException {
		return new JSONObject().put("status", "OK").put("data", data);
	}

	private static JSONObject fail(String message) {
		try {
			return new JSONObject().put("status", "FAIL").put("message", String.valueOf(message));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
