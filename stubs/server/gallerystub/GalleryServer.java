// Stand-in for the gallery server that the app calls at http://gallery.example and then
// http://gallery1.example: serves the picture files of one folder on port 80 of a loopback address.
//   java stubs/server/gallerystub/GalleryServer.java <folder> <address>
package gallerystub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class GalleryServer {
	// /girls/<id>/<W>x<H> for a picture, /girls/<id>/<W>x<W>f for a thumbnail
	static final Pattern PICTURE = Pattern.compile("/girls/([^/]+)/(\\d+)x(\\d+)f?");

	public static void main(String[] args) throws IOException {
		start(new File(args[0]), args[1]);
		System.out.println("Gallery server serving " + args[0] + " at http://" + args[1] + "/");
	}

	public static HttpServer start(final File folder, String address) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(address, 80), 0);
		server.createContext("/", exchange -> {
			try {
				answer(exchange, folder);
			} finally {
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	static void answer(HttpExchange exchange, File folder) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String[] names = folder.list();
		Arrays.sort(names);
		if (path.equals("/data1.json")) {
			StringBuilder json = new StringBuilder("{\"totalCount\": " + names.length + ", \"girls\": [");
			for (int i = 0; i < names.length; i++) {
				json.append(i == 0 ? "" : ", ").append("{\"id\": \"").append(names[i]).append("\"}");
			}
			send(exchange, "application/json", json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
			return;
		}
		Matcher picture = PICTURE.matcher(path);
		if (picture.matches() && Arrays.asList(names).contains(picture.group(1))) {
			int width = Integer.parseInt(picture.group(2));
			int height = Integer.parseInt(picture.group(3));
			BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
			Graphics2D graphics = scaled.createGraphics();
			graphics.drawImage(ImageIO.read(new File(folder, picture.group(1))), 0, 0, width, height, null);
			graphics.dispose();
			ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
			ImageIO.write(scaled, "jpg", jpeg);
			send(exchange, "image/jpeg", jpeg.toByteArray());
			return;
		}
		exchange.sendResponseHeaders(404, -1);
	}

	static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
