/*
 * Stand-in for the validation server, which is outside code: a small working replacement on
 * Java's own HTTP server. POST /validate takes a form with name, email and data (the encrypted
 * description, in hex), refuses one without a name or data, keeps it under a new id and answers
 * its link; GET /v/<id> answers what was kept.
 *
 * Run: java stubs/validation/ValidationServer.java [port]
 */
package validation;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ValidationServer {
	final HttpServer server;
	/** The kept submissions; a submission's id is its index + 1. */
	final List<Map<String, String>> submissions = new ArrayList<>();

	public ValidationServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/validate", this::submit);
		server.createContext("/v/", this::show);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized List<Map<String, String>> submissions() {
		return new ArrayList<>(submissions);
	}

	void submit(HttpExchange exchange) throws IOException {
		if (!"POST".equals(exchange.getRequestMethod())) {
			answer(exchange, 405, "POST a validation here");
			return;
		}
		Map<String, String> form = new LinkedHashMap<>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0)
				form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
		}
		if (form.getOrDefault("name", "").isBlank() || form.getOrDefault("data", "").isBlank()) {
			answer(exchange, 400, "a validation needs a name and data");
			return;
		}
		String agent = exchange.getRequestHeaders().getFirst("User-Agent");
		form.put("user-agent", agent == null ? "" : agent);
		int id;
		synchronized (this) {
			submissions.add(form);
			id = submissions.size();
		}
		answer(exchange, 200, "http://" + exchange.getRequestHeaders().getFirst("Host") + "/v/" + id);
	}

	void show(HttpExchange exchange) throws IOException {
		Map<String, String> form = null;
		try {
			int id = Integer.parseInt(exchange.getRequestURI().getPath().substring("/v/".length()));
			synchronized (this) {
				if (id >= 1 && id <= submissions.size())
					form = submissions.get(id - 1);
			}
		} catch (NumberFormatException e) {
			// not an id
		}
		if (form == null) {
			answer(exchange, 404, "no such validation");
			return;
		}
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> field : form.entrySet())
			text.append(field.getKey()).append(": ").append(field.getValue()).append('\n');
		answer(exchange, 200, text.toString());
	}

	static void answer(HttpExchange exchange, int code, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		ValidationServer server = new ValidationServer(args.length > 0 ? Integer.parseInt(args[0]) : 8642);
		System.out.println("Validation server at http://127.0.0.1:" + server.port() + "/validate");
	}
}
