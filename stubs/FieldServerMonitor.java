// Stand-in for the field server monitoring site: a plain static file server for the sample site.

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Serves the files of a folder (stubs/site by default) at the URL root on 127.0.0.1, port 80 by
 * default. Usage: java stubs/FieldServerMonitor.java [port [folder]]
 */
public class FieldServerMonitor {

	public static void main(String[] args) throws IOException {
		int port =args.length > 0 ? Integer.parseInt(args[0]) : 80;
		Path root =Paths.get(args.length > 1 ? args[1] : "stubs/site").toAbsolutePath().normalize();

		HttpServer server =HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> serve(exchange, root));
		server.start();
		System.out.println("Serving " + root + " at http://127.0.0.1:" + port + "/");
	}

	private static void serve(HttpExchange exchange, Path root) throws IOException {
		Path file =root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
		if (file.startsWith(root) && Files.isRegularFile(file)) {
			byte[] body =Files.readAllBytes(file);
			exchange.getResponseHeaders().set("Content-Type", contentType(file.getFileName().toString()));
			exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
			try (OutputStream os =exchange.getResponseBody()) {
				os.write(body);
			}
		} else {
			exchange.sendResponseHeaders(HttpURLConnection.HTTP_NOT_FOUND, -1);
			exchange.close();
		}
		System.out.println(exchange.getResponseCode() + " " + exchange.getRequestURI());
	}

	private static String contentType(String name) {
		String ext =name.substring(name.lastIndexOf('.') + 1).toLowerCase();
		switch (ext) {
		case "xml":
			return "text/xml; charset=UTF-8";
		case "htm":
		case "html":
			return "text/html; charset=UTF-8";
		case "jpg":
		case "jpeg":
			return "image/jpeg";
		case "gif":
			return "image/gif";
		case "png":
			return "image/png";
		default:
			return "application/octet-stream";
		}
	}
}
