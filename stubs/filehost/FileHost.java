/*
 * Replacement for the two servers the app talks to, which can't be had here: the file store that
 * app.ads.ImageDownloadTask downloads from ("/uc?id=1NAME" answers the file NAME of the served
 * folder, or 404) and the probe of app.ads.AppHelper.isOnline ("/generate_204" answers 204 with
 * an empty body). It listens on loopback only; the settings welvirex.download and welvirex.probe
 * point the app at it.
 */
package filehost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class FileHost {

	private final HttpServer server;

	private final File folder;

	public FileHost(File folder, int port) throws IOException {
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/generate_204", this::probe);
		server.createContext("/uc", this::download);
		server.start();
	}

	/** Points the app's download and probe settings at this host. */
	public void pointAppHere() {
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		System.setProperty("welvirex.download", base + "/uc");
		System.setProperty("welvirex.probe", base + "/generate_204");
	}

	public void stop() {
		server.stop(0);
	}

	private void probe(HttpExchange exchange) throws IOException {
		exchange.getResponseHeaders().set("Content-Length", "0");
		exchange.sendResponseHeaders(204, -1);
		exchange.close();
	}

	private void download(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getQuery();
		File file = null;
		if (query != null && query.startsWith("id=1")) {
			file = new File(folder, query.substring("id=1".length()));
			if (!file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
				file = null;
			}
		}
		if (file == null || !file.isFile()) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] bytes = Files.readAllBytes(file.toPath());
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream body = exchange.getResponseBody()) {
			body.write(bytes);
		}
	}
}
