// Stand-in for the bank's server (the real one can't be had): a small HTTP server on
// 127.0.0.1:18081 (JDK com.sun.net.httpserver) answering the app's actions under /bank/<action>,
// the picture upload /P2BPlat/1012.upload, pictures and bank logos under /img/, the agreement
// pages under /page/, the APK under /apk/ and back-office hooks for tests under /admin/.
// State is kept in memory.
package stubs.bankserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import stubs.bankserver.Store.Customer;
import stubs.bankserver.Store.Review;

public final class BankServer {
	public static final String HOST = "127.0.0.1";
	public static final int PORT = 18081;
	public static final String BASE = "http://" + HOST + ":" + PORT + "/";

	private static BankServer instance;

	private Store store = new Store();

	private BankServer() throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress(HOST, PORT), 0);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "bank-stand-in");
			t.setDaemon(true);
			return t;
		}));
		http.createContext("/bank/", this::action);
		http.createContext("/P2BPlat/1012.upload", this::upload);
		http.createContext("/img/", this::image);
		http.createContext("/page/", this::page);
		http.createContext("/apk/", this::apk);
		http.createContext("/admin/", this::adminRequest);
		http.start();
		System.out.println("[bank stand-in] listening on " + BASE);
	}

	/**
	 * Starts the server in this JVM once; later calls return the same instance. When the port is
	 * already served by a stand-in (another class loader, e.g. a second test sandbox, or another
	 * process), that one is used: the test hooks below reach it over HTTP.
	 */
	public static synchronized BankServer start() {
		if (instance == null) {
			try {
				instance = new BankServer();
			} catch (IOException e) {
				if (!"bank stand-in".equals(admin("ping")))
					throw new IllegalStateException("bank stand-in cannot listen on " + HOST + ":" + PORT, e);
				instance = new BankServer(null);
			}
		}
		return instance;
	}

	private BankServer(Void remote) {
		// the stand-in already listening on the port is used
	}

	public static void main(String[] args) {
		start();
	}

	// ---- hooks for tests (the bank's back office), served under /admin/ ----

	/** Forgets every customer, session, code and upload; the seeded data comes back. */
	public static void reset() {
		admin("reset");
	}

	/** The last SMS code sent to this phone number, or to this customer id's phone; null if none. */
	public static String lastSmsCode(String phoneOrCustomerId) {
		return admin("sms", "who", phoneOrCustomerId);
	}

	/** How many requests for this action the server has received since the last reset. */
	public static int calls(String action) {
		return Integer.parseInt(admin("calls", "action", action));
	}

	/** Sets a customer's status as the back office would, e.g. "7" (frozen) or "2" (restricted). */
	public static void setStatus(String phoneOrCustomerId, String status) {
		admin("status", "who", phoneOrCustomerId, "status", status);
	}

	/**
	 * Decides the customer's pending reviews (phone changes, unfreeze requests). Approval applies the
	 * new phone or unfreezes (status 1); rejection keeps the reason and leaves a requested unfreeze at 7.
	 */
	public static void review(String phoneOrCustomerId, boolean approve, String reason) {
		admin("review", "who", phoneOrCustomerId, "approve", String.valueOf(approve), "reason", reason == null ? "" : reason);
	}

	/**
	 * Opens an account as the back office would: a customer with this phone, login and trade
	 * password, name, ID number and one bank card, in status 1. Returns the customer id.
	 */
	public static String openAccount(String phone, String loginPwd, String tradePwd, String name, String idNo, String cardNo) {
		return admin("open", "phone", phone, "loginPwd", loginPwd, "tradePwd", tradePwd, "name", name, "idNo", idNo, "cardNo", cardNo);
	}

	/** Moves the server's calendar on, so daily income is credited for the days passed. */
	public static void advanceDays(int days) {
		admin("advance", "days", String.valueOf(days));
	}

	/** Publishes an app version as the back office would; flag "0" offers the upgrade, any other forces it. */
	public static void release(String version, String flag) {
		admin("release", "version", version, "flag", flag);
	}

	/** GET /admin/<op>?k=v...; the body on 200, null otherwise. */
	private static String admin(String op, String... kv) {
		if (!op.equals("ping"))
			start();
		StringBuilder q = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2)
			q.append(i == 0 ? "?" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(BASE + "admin/" + op + q).openConnection();
			c.setConnectTimeout(5000);
			c.setReadTimeout(10000);
			try (InputStream in = c.getResponseCode() == 200 ? c.getInputStream() : null) {
				return in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
			} finally {
				c.disconnect();
			}
		} catch (IOException e) {
			if (op.equals("ping"))
				return null;
			throw new UncheckedIOException("bank stand-in not reachable", e);
		}
	}

	private void adminRequest(HttpExchange ex) throws IOException {
		try {
			String op = ex.getRequestURI().getPath().substring("/admin/".length());
			Map<String, String> q = new HashMap<>();
			if (ex.getRequestURI().getRawQuery() != null)
				Transport.parseForm(ex.getRequestURI().getRawQuery(), q);
			String out;
			synchronized (this) {
				out = switch (op) {
				case "ping" -> "bank stand-in";
				case "reset" -> {
					store = new Store();
					yield "ok";
				}
				case "sms" -> store.lastSms.get(q.get("who"));
				case "calls" -> String.valueOf(store.calls.getOrDefault(q.get("action"), 0));
				case "status" -> {
					customer(q.get("who")).status = q.get("status");
					yield "ok";
				}
				case "review" -> review(customer(q.get("who")), Boolean.parseBoolean(q.get("approve")), q.get("reason"));
				case "open" -> {
					Customer c = store.newCustomer(q.get("phone"));
					c.loginPwd = q.get("loginPwd");
					c.tradePwd = q.get("tradePwd");
					c.name = q.get("name");
					c.idNo = q.get("idNo");
					c.cards.add(new Store.Card(q.get("cardNo"), store.bankOf(q.get("cardNo"))));
					c.eCardnum = "623155" + store.digits(13);
					c.createDate = store.today().format(Store.DAY);
					c.status = "1";
					yield c.id;
				}
				case "advance" -> {
					store.dayOffset += Integer.parseInt(q.get("days"));
					yield "ok";
				}
				case "release" -> {
					store.latestVersion = q.get("version");
					store.updateFlag = q.get("flag");
					yield "ok";
				}
				default -> null;
				};
			}
			if (out == null)
				send(ex, 404, "text/plain", new byte[0]);
			else
				send(ex, 200, "text/plain;charset=UTF-8", out.getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			send(ex, 400, "text/plain;charset=UTF-8", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private String review(Customer c, boolean approve, String reason) {
		for (Review r : c.reviews) {
			if (!r.status.equals("0"))
				continue;
			r.status = approve ? "1" : "2";
			r.message = approve ? "" : reason;
			if (r.kind.equals("unfreeze"))
				c.status = approve ? "1" : "7";
			else if (approve && store.byPhone(r.newPhone) == null)
				c.phone = r.newPhone;
			// The review result is only printed to standard output here; no notice reaches the
			// customer's phone, unlike the bank's server.
			System.out.println("[bank stand-in] notice SMS to " + c.phone + ": review of " + r.kind + (approve ? " passed" : " rejected"));
		}
		return "ok";
	}

	private Customer customer(String phoneOrCustomerId) {
		Customer c = store.find(phoneOrCustomerId);
		if (c == null)
			throw new IllegalArgumentException("no customer " + phoneOrCustomerId);
		return c;
	}

	// ---- HTTP ----

	private void action(HttpExchange ex) throws IOException {
		try {
			String name = ex.getRequestURI().getPath().substring("/bank/".length());
			name = switch (name) {
			case "signIn" -> "bank_user_login";
			case "signOut" -> "log_out_action";
			case "random" -> "random_sj";
			default -> name;
			};
			if (!Actions.exists(name)) {
				send(ex, 404, "text/plain", "no such action".getBytes(StandardCharsets.US_ASCII));
				return;
			}
			String body;
			String cookie = ex.getRequestHeaders().getFirst("Cookie");
			Actions a = null;
			synchronized (this) {
				store.calls.merge(name, 1, Integer::sum);
				try {
					Map<String, String> params = Transport.params(ex.getRequestURI().getRawQuery(), Actions.PLAIN.contains(name));
					a = new Actions(store, name, params, cookie);
					body = a.answer();
				} catch (Fail f) {
					body = Transport.reply(f.ec, f.getMessage(), null);
				} catch (RuntimeException e) {
					e.printStackTrace();
					body = Transport.reply("ZXYHEC1000000099", "系统繁忙，请稍后再试", null);
				}
			}
			if (a != null && a.setCookie != null)
				ex.getResponseHeaders().add("Set-Cookie", a.setCookie);
			send(ex, 200, "application/json;charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private void upload(HttpExchange ex) throws IOException {
		try {
			if (!ex.getRequestMethod().equals("POST")) {
				send(ex, 405, "text/plain", new byte[0]);
				return;
			}
			byte[] body = ex.getRequestBody().readAllBytes();
			String reply;
			synchronized (this) {
				reply = Files.upload(store, ex.getRequestHeaders().getFirst("Content-Type"), body);
			}
			send(ex, 200, "application/json", reply.getBytes(StandardCharsets.US_ASCII));
		} finally {
			ex.close();
		}
	}

	private void image(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().substring("/img/".length());
			byte[] data;
			synchronized (this) {
				data = Files.image(store, path);
			}
			if (data == null)
				send(ex, 404, "text/plain", new byte[0]);
			else
				send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", data);
		} finally {
			ex.close();
		}
	}

	private void page(HttpExchange ex) throws IOException {
		try {
			String html = Files.page(ex.getRequestURI().getPath().substring("/page/".length()));
			if (html == null)
				send(ex, 404, "text/plain", new byte[0]);
			else
				send(ex, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private void apk(HttpExchange ex) throws IOException {
		try {
			if (ex.getRequestURI().getPath().equals("/apk/directbank.apk"))
				send(ex, 200, "application/vnd.android.package-archive", Files.apk());
			else
				send(ex, 404, "text/plain", new byte[0]);
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		boolean head = ex.getRequestMethod().equals("HEAD");
		ex.sendResponseHeaders(status, head ? -1 : data.length == 0 ? -1 : data.length);
		if (!head && data.length > 0)
			try (OutputStream out = ex.getResponseBody()) {
				out.write(data);
			}
	}
}
